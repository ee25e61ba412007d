package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.google.googlenav.BaseFeature;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SearchService;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.android.ExternalIntents;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.SnapToPlaceRequest;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.ui.ItemFactory;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.PlaceListFactory;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.ButtonRow;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.TemplateItem;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.List;
import java.util.Vector;

import settings.AppSettings;
import input.DialogResult;
import input.TouchEvent;
import app.cards.CardItem;
import directions.Waypoint;
import task.TaskRunner;
import util.StringUtil;

/**
 * Guides the user through choosing or providing a physical location, bridging map input with
 * textual search.
 * <p>
 * The wizard can accept taps on the map, text results, or location fixes depending on
 * {@link LocationSelectionOptions}. When finished it invokes the configured
 * {@link WizardDataSource} with the chosen place information.
 * </p>
 */
public class LocationWizard
        extends BaseWizard implements ItemSelectionListener {
    /**
     * State codes for state and previousState. No state uses 7. state starts at -1, the same value
     * as MSG_DONE, until applyState or a transition sets it.
     */
    private static final byte MSG_DONE = -1;
    private static final byte MSG_SOURCE_DIALOG = 0;
    private static final byte MSG_PICK_ON_MAP = 1;
    private static final byte MSG_SEARCH_EXPRESS = 2;
    private static final byte MSG_MANUAL_ENTRY = 3;
    private static final byte MSG_SNAPPING = 4;
    private static final byte MSG_CONFIRMATION = 5;
    private static final byte MSG_REVISE = 6;
    private static final byte MSG_SEARCHING = 8;
    private static final byte MSG_REMOTE_SEND = 9;

    /**
     * Values of result, returned by the key and touch handlers. RESULT_DONE and RESULT_SUBMIT make
     * isSubMode() true.
     */
    private static final int RESULT_DONE = 1;
    private static final int RESULT_SUBMIT = 2;
    private static final int RESULT_PENDING = 3;
    private static final int RESULT_IGNORED = 5;

    /**
     * Holds the state before the last transition. handle(812) returns to it, and manual entry is
     * prefilled only when it was MSG_SEARCHING.
     */
    private int previousState = -1;

    protected int state = -1;
    private int result = RESULT_PENDING;

    /*
     * Fields of flags.
     */

    private int flags;

    /**
     * Whether user current location is visible and usable.
     */
    protected boolean canLocate;

    /**
     * The message to be shown in first dialog
     */
    protected String header;

    /**
     * Whether the user decides to use previous location.
     */
    private boolean usingLastKnown;

    /**
     * Whether the confirmation list shows the additional footer button.
     */
    private boolean showMapOption;

    /**
     * Set while the wizard is re-shown, so that dismissing keeps its state.
     */
    private boolean suspended;

    /**
     * Place proto of the preloaded response.
     */
    ProtoBuf locationData;

    /**
     * List of place protos of the preloaded response.
     */
    List items;

    private String destinationName, label, address, query;
    protected byte type;

    private WizardDataSource locationReceiver;

    /**
     * Preloaded location passed in with the options.
     */
    private geo.GeoPoint secondaryPlace;

    // ==================== Map Tracking ============================

    /**
     * Location tracked while user scanning the map.
     */
    private geo.GeoPoint currentPlace;

    /**
     * Passed to the snap-to-place request as check-in mode.
     */
    private boolean sharingAllowed;

    /**
     * Whether the options came with a preloaded response or location.
     */
    private boolean hasPreloaded;

    /**
     * Whether the address header is shown and reverse geocoding is requested.
     */
    private boolean allowEditing;

    /**
     * User event proto sent with the snap-to-place request.
     */
    private ProtoBuf sharingInfo;
    /**
     * Taken from options.offset. getMode() 1 raises the priority to 8, and 2 cancels the pending
     * search request on dismiss.
     */
    private int mode = 0;
    location2.LocationFixListener listener;
    private boolean useCurrentLocation;

    /**
     * Deadline after which the express search submits the current place.
     */
    private long expiry;

    /**
     * The popup shown over the map.
     */
    private com.google.googlenav.ui.view.ViewOverlay activeDialog;

    private final geo.LayerServices mapHelper;
    private final geo.LayerContext mapController;
    protected final location2.LocationProvider locationProvider;
    private final SearchService searchService;
    private final LocationTracker locationTracker;
    private final BaseFeature feature;

    /** Screen position reused when painting the callout. */
    protected final Point anchor = new Point();

    private final DialogInterface.OnCancelListener cancelListener = new WizardCancelListener(this);

    /**
     * Creates a new wizard bound to the supplied host and services.
     *
     * @param host parent {@link WizardManager} that mediates wizard flows
     * @param helper provides access to low-level layer utilities
     * @param controller gives the current map center
     * @param locationProvider source of the most recent location fixes
     * @param feature maps feature entry point used for platform integrations
     * @param searchService text search backend
     * @param locationTracker location tracker
     */
    LocationWizard(WizardManager host, geo.LayerServices helper,
            geo.LayerContext controller, location2.LocationProvider locationProvider,
            BaseFeature feature, SearchService searchService,
            LocationTracker locationTracker) {
        super(host);
        this.mapHelper = helper;
        this.mapController = controller;
        this.locationProvider = locationProvider;
        this.searchService = searchService;
        this.locationTracker = locationTracker;
        this.feature = feature;
    }

    /**
     * Starts listening for a one-shot location fix and reports it to the given callback.
     */
    private void startLocationRequest(LocationSelectionOptions options, BooleanCallback receiver) {
        // When a location is already available the receiver is told at once. The progress message,
        // task and listener below are still set up in either case.
        locationProvider.resetFix();
        if (locationTracker.isLocationAvailable()) {
            receiver.onResult(true);
        }

        Handler handler = new Handler();
        host.startStep(StringResources.getString(687),
                null, new BackState(0), 0L, false);

        listener = createLocationCallback(receiver);
        TaskRunner runner = createSearchTask(handler);
        runner.start();
        locationProvider.addListener(listener);
    }

    /**
     * Gives up the active location listener to avoid leaking subscriptions.
     */
    final void clearLocationRequest() {
        if (listener != null) {
            locationProvider.removeListener(listener);
        }
        // Cleared even when already null, so calling this twice is harmless.
        listener = null;
    }

    /**
     * Wraps the receiver in a platform-specific location callback.
     */
    private location2.LocationFixListener createLocationCallback(
            BooleanCallback receiver) {
        return new LocationWizardFixListener(this, receiver);
    }

    /**
     * Builds the task that posts to the given handler.
     */
    private TaskRunner createSearchTask(Handler handler) {
        return new TaskRunner(ExecutorProvider.getExecutor(),
                new DelayedPostRunnable(this, handler));
    }

    /**
     * Starts the interactive flow for selecting a location.
     *
     * @param options presentation options and result callback to apply
     */
    public void handleRequest(LocationSelectionOptions options) {
        // Only map-based requests with usable location wait on a fix first. Everything else is
        // applied immediately.
        if (locationTracker.canUseLocation() && options.usesMap()) {
            BooleanCallback callback = new StepResultListener(this, options);
            startLocationRequest(options, callback);
        } else {
            applyState(options);
        }
    }

    /**
     * Applies a set of wizard options immediately and transitions to the matching UI state.
     */
    void applyState(LocationSelectionOptions options) {
        this.header = options.prompt;
        this.flags = options.sourceOption;
        // flags and canLocate are read before options.validate() runs. canLocate mirrors flag bit
        // 2.
        this.canLocate = hasFlag(2);

        options.validate();
        this.useCurrentLocation = options.cancellable;
        this.label = options.sourceLabel;

        // Store callback and mode
        this.locationReceiver = options.callback;
        this.mode = options.offset;

        this.query = null;
        this.address = options.helpText;
        this.destinationName = options.footerText;
        this.type = options.mode;
        this.allowEditing = options.allowSkip;
        this.sharingAllowed = options.showHeader;
        this.sharingInfo = options.requestProto;
        this.showMapOption = options.forceRefresh;

        // Precedence: a preloaded response goes straight to confirmation, then a preloaded
        // location to snapping, then flags exactly 1 to map picking, and otherwise the source
        // dialog.
        if (options.hasResponse()) {
            this.hasPreloaded = true;
            this.locationData = options.responseProto;
            this.items = options.options;
            // show() runs while the old state is still set. The changeState call right after it
            // dismisses whatever dialog show opened.
            show();
            changeState(MSG_CONFIRMATION);
        } else if (options.locationInfo != null) {
            this.hasPreloaded = true;
            this.secondaryPlace = options.locationInfo;
            sendPlaceQuery(options.locationInfo, options.timeout);
            show();
            changeState(MSG_SNAPPING);
        } else if (flags == 1) {
            show();
            changeState(MSG_PICK_ON_MAP);
        } else if (state != MSG_SOURCE_DIALOG) {
            // Only change state if the source dialog isn't already shown
            changeState(MSG_SOURCE_DIALOG);
        }
    }

    @Override
    protected void onShowStep() {
        // Confirmation reshows the result list. Otherwise the source dialog appears only when not
        // map-only and no location was preloaded.
        if (state == MSG_CONFIRMATION) {
            showSecondDialog();
        } else if (flags != 1 && secondaryPlace == null) {
            showFirstDialog();
        }
    }

    private void showFirstDialog() {
        // Dismissing the previous dialog keeps repeated show() calls from stacking source
        // dialogs.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = new SourceSelectionDialog(this, this);
        currentDialog.setOnCancelListener(cancelListener);
        currentDialog.show();
    }

    private void showSecondDialog() {
        // Requires items to be set, because buildFriendList iterates it.
        currentDialog = new DetailsDialogView(this, buildFriendList());
        currentDialog.setOnCancelListener(cancelListener);
        currentDialog.show();
    }

    private void showFriendPicker() {
        Vector rows = new Vector();

        Row row = new RowBuilder().setRightOffset(814)
                .setTopOffset(814).setLayout(15)
                .setMode(1).build();
        TemplateItem item = new TemplateItem(null, row);

        ButtonRow buttons = ItemFactory.createPanel(rows,
                StringResources.getString(1293));
        ItemListPanel list = new ItemListPanel(16,
                StringResources.getString(1300),
                item, rows, buttons);

        currentDialog = new DetailsDialogView(this, list);
        currentDialog.setOnCancelListener(cancelListener);
        currentDialog.show();
    }

    /**
     * Forwards the supplied protocol buffer request to the host.
     */
    private void sendProtoRequest(ProtoBuf request) {
        // The response is handled by ProtoResponseListener.
        host.saveAddress(request, AddressType.HOME, true, new ProtoResponseListener(this));
    }

    // ==================== UI Lifecycle Events ====================

    @Override
    protected void onDismiss() {
        super.onDismiss();

        // While suspended (during reopen) the preloaded data and map popup survive the dismiss.
        // Otherwise they are all cleared.
        if (!suspended) {
            resetDialogs();
            this.secondaryPlace = null;
            this.locationData = null;
            this.items = null;
        }
        // Mode 2 cancels the queued search whether or not the wizard is suspended.
        if (getMode() == 2) {
            searchService.getQueue().cancelRequest(0, null);
        }
    }

    @Override
    public int getPriority() {
        return getMode() == 1 ? 8 : 0;
    }

    @Override
    public void reopen() {
        // Keep the wizard's state while it is closed and shown again.
        boolean previous = suspended;
        // The previous flag is restored rather than cleared, so a nested refresh leaves an outer
        // one still suspended.
        suspended = true;
        String text = query;
        closeWizard();
        suspended = previous;
        show();
        // query is written back after show(), replacing whatever the close and show cycle left in
        // it.
        query = text;
    }

    private void resetDialogs() {
        currentPlace = null;
        if (activeDialog != null) {
            activeDialog.hide();
            activeDialog = null;
        }
        InviteDialog.getInstance().clearMapOverlay();
    }

    /**
     * Builds the list adapter that hosts wizard action buttons and extras.
     */
    protected ListItemAdapter createAdapter(Context context) {
        // Buttons appear in a fixed order: flags 4, 8, 16 and 1, then the canLocate button (flag
        // 2). The flag 4 button also needs usable, unblocked location.
        ListItemAdapter adapter = new ListItemAdapter(context, 1);
        if (hasFlag(4) && locationTracker.canUseLocation()
                && !locationProvider.isLocationBlocked()) {
            adapter.add(createItem(
                    StringResources.getString(1365),
                    new CurrentLocationClickListener(this)));
        }
        if (hasFlag(8)) {
            adapter.add(createItem(
                    StringResources.getString(276),
                    new NextClickListener(this)));
        }
        if (hasFlag(16)) {
            adapter.add(createItem(
                    StringResources.getString(1364),
                    new SkipClickListener(this)));
        }
        if (hasFlag(1)) {
            adapter.add(createItem(
                    StringResources.getString(1366),
                    new DoneClickListener(this)));
        }
        if (canLocate) {
            adapter.add(createItem(
                    StringResources.getString(773),
                    new WizardClickListener(this)));
        }
        return adapter;
    }

    /**
     * Creates a {@link CardItem} rendering the given text and click callback.
     */
    protected CardItem createItem(String text, View.OnClickListener callback) {
        return new TextRowItem(this, text, callback);
    }

    // ==================== Sharing Widget ====================

    /**
     * Builds the review card enumerating possible destinations.
     */
    protected ItemListPanel buildFriendList() {
        Vector list = new Vector();
        Vector addressItems = new Vector();
        // The address header is shown only with allowEditing. Its text switches once the last
        // known location was used or flag 4 is set.
        if (allowEditing) {
            String text = StringResources.getString(
                    (!usingLastKnown && !hasFlag(4))
                            ? 1018
                            : 474);
            addressItems.addElement(StyledString.ofStyledText(
                    text, StyleType.STYLE_72));
            PlaceListFactory.addAddressLines(locationData, addressItems);
            list.addElement(new RowBuilder().setItems(addressItems).setTopOffset(
                    808).build());
        }

        // 813 is the code handle() turns into a switch to MSG_REVISE.
        int tap = showMapOption ? 813 : -1;
        int addMask = showMapOption ? 819 : 818;
        List layout = com.google.common.collect.Lists.newArrayList();
        // Adds one layout code per item, in item order. Items with field 16 get 815 (sent through
        // MSG_REMOTE_SEND) when field 1 is missing or field 21 is 2, and 808 otherwise. Items
        // without field 16 get 808 (submitted directly).
        for (int i = 0; i < items.size(); i++) {
            ProtoBuf proto = (ProtoBuf) items.get(i);
            if (ProtoBufUtil.hasField(proto, 16)) {
                if (proto.getProtoBuf(1) == null) {
                    FriendStats.incrementMissingPlace();
                    layout.add(Integer.valueOf(815));
                } else if (2 == proto.getInt(21)) {
                    FriendStats.incrementSelf();
                    layout.add(Integer.valueOf(815));
                } else {
                    FriendStats.incrementAvailable();
                    layout.add(Integer.valueOf(808));
                }
            } else {
                layout.add(Integer.valueOf(808));
            }
        }

        PlaceListFactory.buildResultList(items, list, layout,
                StringResources.getString(addMask),
                tap);
        ButtonRow buttons = null;
        if (showMapOption) {
            Row mapButtonRow = showMapOption ? new RowBuilder().setItem(
                    StyledString.plain(
                            StringResources.getString(1300),
                            StyleType.STYLE_15)).setTopOffset(
                    813).build() : null;
            buttons = new ButtonRow(mapButtonRow, null, null, null);
        }
        return new ItemListPanel(2, label, null, list, buttons);
    }

    /**
     * Returns a bitmask describing all available wizard flags.
     */
    public static int getAllFlags() {
        // 31 = 1|2|4|8|16, which covers every bit hasFlag is asked about.
        return 31;
    }

    protected boolean hasFlag(int flag) {
        // True when any bit of flag is set. For flags 5, hasFlag(1) and hasFlag(4) are true and
        // hasFlag(2) is false.
        return (flags & flag) != 0;
    }

    // ==================== State Transitions ====================
    protected int getMode() {
        return mode;
    }

    protected void changeState(int newMode) {
        // Payload 0 only matters for MSG_REMOTE_SEND, which callers reach through transition
        // directly.
        transition(newMode, 0);
    }

    /**
     * Switches the wizard to a new state, updating UI surfaces as needed.
     *
     * @param mode the desired wizard state
     * @param payload item index used when the state is {@link #MSG_REMOTE_SEND}
     */
    protected void transition(int mode, int payload) {
        // previousState is overwritten on every transition, so handle(812) goes back only one
        // step.
        previousState = state;
        state = mode;
        // Every state except MSG_MANUAL_ENTRY dismisses the current dialog and overlay before
        // switching.
        if (mode != MSG_MANUAL_ENTRY) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            super.onDismiss();
        }
        if (host != null) {
            host.refreshIfVisible();
        }
        switch (mode) {
            case MSG_DONE:
                result = RESULT_DONE;
                break;
            case MSG_SOURCE_DIALOG:
                show();
                result = RESULT_PENDING;
                break;
            case MSG_PICK_ON_MAP:
                showSearchResults();
                result = RESULT_PENDING;
                break;
            case MSG_SEARCH_EXPRESS:
                // The express search gets a 1000 ms deadline. For example, entered at clock 5000,
                // shouldIntercept submits currentPlace on its first call after 6000.
                expiry = Config.getInstance().getClock().currentTimeMillis() + 1000L;
                searchService.fetch(destinationName);
                result = RESULT_PENDING;
                break;
            case MSG_MANUAL_ENTRY:
                // The last typed address is offered only when coming back from MSG_SEARCHING.
                // Otherwise the entry starts empty.
                String initial = previousState == MSG_SEARCHING ? lastAddress
                        : "";
                launchAddressEntry(initial);
                result = RESULT_PENDING;
                break;
            case MSG_SNAPPING:
                if (host != null) {
                    host.startStep(StringResources.getString(1289),
                            null, BackActionStack.EMPTY,
                            0L, false);
                }
                result = RESULT_PENDING;
                break;
            case MSG_CONFIRMATION:
                showSecondDialog();
                result = RESULT_PENDING;
                break;
            case MSG_REVISE:
                showFriendPicker();
                result = RESULT_PENDING;
                break;
            case MSG_REMOTE_SEND:
                // payload indexes items, so items must be set and payload in range.
                sendProtoRequest((ProtoBuf) items.get(payload));
                result = RESULT_PENDING;
                break;
            default:
                break;
        }
    }

    /**
     * Launches the address entry screen so the user can manually type a location.
     */
    protected void launchAddressEntry(String initial) {
        Intent request = new Intent();
        request.setClass(
                com.google.googlenav.android.AndroidGmmApplicationDelegate.getInstance()
                        .getAppController().getApplication(),
                EnterAddressActivity.class);
        ActivityResultDispatcher.getInstance().startActivityForResult(request, new AddressExtraResultHandler(this));
    }

    // ============================== UI Events
    // ==============================

    @Override
    public int handleBackKey(TouchEvent ev) {
        final int code = ev.getAction();
        // Action 8 is handled as back in every state.
        if (code == 8) {
            reset();
        } else
            switch (state) {
                case MSG_SOURCE_DIALOG:
                case MSG_CONFIRMATION:
                    final char key = ev.getKeyChar();
                    // '*' acts like the location button, but only while canLocate is set.
                    if (key == '*' && canLocate) {
                        handle(811, -1, null);
                    }
                    break;
                case MSG_PICK_ON_MAP:
                    // Only action 7 confirms the map center. Other keys are ignored.
                    if (code != 7) {
                        result = RESULT_IGNORED;
                        break;
                    }
                    currentPlace = mapController.getCenter();
                    // With useCurrentLocation the picked point is snapped to a place. Otherwise
                    // the express search submits it after its deadline.
                    if (useCurrentLocation) {
                        sendPlaceQuery(currentPlace, 99999);
                        changeState(MSG_SNAPPING);
                        break;
                    }
                    changeState(MSG_SEARCH_EXPRESS);
                    break;
                default:
                    break;
            }
        // The stored result is returned, so states that leave it alone report whatever the last
        // handler set.
        return result;
    }

    @Override
    public int handleGesture(geo.GeoPoint from) {
        if (state == MSG_PICK_ON_MAP) {
            currentPlace = from;
            // The popup is anchored to the gesture's geo point. result is not updated here.
            activeDialog = InviteDialog.getInstance().showRowOnMap(
                    new RowBuilder().setItem(
                                    StyledString.ofStyledText(
                                            StringResources.getString(1315),
                                            StyleType.STYLE_5))
                            .build(), this, false, currentPlace);
        }
        return RESULT_PENDING;
    }

    @Override
    public int handleTouch(DialogResult ev) {
        switch (state) {
            case MSG_PICK_ON_MAP:
                // Touches that are neither a tap nor a long press are ignored. Either one places
                // the popup at the touch point.
                if (!ev.isClick() && !ev.isHold()) {
                    result = RESULT_IGNORED;
                    break;
                }
                activeDialog = InviteDialog.getInstance()
                        .showRow(
                                new RowBuilder()
                                        .setItem(
                                                StyledString.ofStyledText(
                                                        StringResources.getString(1315),
                                                        StyleType.STYLE_5))
                                        .build(), this, false);
                currentPlace = mapHelper.fromScreen(ev.getX(), ev.getY());
                result = RESULT_PENDING;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onExit(com.google.googlenav.ui.ClipState clipState) {
        // Only map picking and express search paint their own overlay. Other states besides the
        // dialogs paint nothing.
        switch (state) {
            case MSG_SOURCE_DIALOG:
            case MSG_CONFIRMATION:
                super.onExit(clipState);
                break;
            case MSG_PICK_ON_MAP:
                showCallout(clipState);
                break;
            case MSG_SEARCH_EXPRESS:
                paintCallout(clipState, true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldIntercept(boolean clipStale) {
        // Map picking always renders. States not listed return false.
        boolean render = true;
        switch (state) {
            case MSG_SOURCE_DIALOG:
            case MSG_CONFIRMATION:
                render = super.shouldIntercept(clipStale);
                break;
            case MSG_PICK_ON_MAP:
                break;
            case MSG_SEARCH_EXPRESS:
                if (expiry < Config.getInstance().getClock().currentTimeMillis()) {
                    // Uses the point picked on the map, so currentPlace must be set before express
                    // search starts.
                    confirmAndSubmit(Waypoint.fromLocation(currentPlace, mapHelper.getMapLocation(currentPlace)));
                    changeState(MSG_DONE);
                }
                break;
            default:
                render = false;
                break;
        }
        return render;
    }

    @Override
    public boolean isSubMode() {
        return state == MSG_DONE || state == MSG_SEARCHING || result == RESULT_DONE || result == RESULT_SUBMIT;
    }

    @Override
    public boolean isOverlay() {
        return isShowing() && state == MSG_PICK_ON_MAP;
    }

    @Override
    public void reset() {
        handleBack();
    }

    /**
     * Performs back navigation for the current state.
     */
    final void handleBack() {
        switch (state) {
            case MSG_SOURCE_DIALOG:
                changeState(MSG_DONE);
                finishStep();
                break;
            case MSG_PICK_ON_MAP:
            case MSG_CONFIRMATION:
                resetDialogs();
                // Back returns to the source dialog only when it was offered (flags not exactly 1)
                // and nothing was preloaded. Otherwise the step is submitted and the wizard ends.
                if (flags != 1 && !hasPreloaded) {
                    changeState(MSG_SOURCE_DIALOG);
                    result = RESULT_PENDING;
                    break;
                }
                // Order decides the final result: here changeState leaves RESULT_DONE, while the
                // source dialog case calls finishStep last and leaves RESULT_SUBMIT.
                finishStep();
                changeState(MSG_DONE);
                break;
            case MSG_MANUAL_ENTRY:
                // Sets the state directly without transition, so no dialog is dismissed and the
                // host is not refreshed.
                previousState = state;
                state = MSG_DONE;
                result = RESULT_PENDING;
                break;
            case MSG_REVISE:
            case MSG_REMOTE_SEND:
                changeState(MSG_CONFIRMATION);
                result = RESULT_PENDING;
                break;
            case MSG_SEARCHING:
                changeState(MSG_MANUAL_ENTRY);
                result = RESULT_PENDING;
                break;
            default:
                break;
        }
    }

    private void finishStep() {
        result = RESULT_SUBMIT;
        if (locationReceiver != null) {
            locationReceiver.onNoResult();
        }
    }

    protected void requestCurrentLocation() {
        location2.LocationFix last = locationProvider.getLastFix();
        // Snaps the last fix to a place when snapping is enabled. Otherwise it submits the raw
        // fix, or an empty destination when no location is available.
        if (useCurrentLocation && last != null && last.getPoint() != null) {
            sendPlaceQuery(last.getPoint(), location2.LocationFix.accuracyOf((Location) last));
            changeState(MSG_SNAPPING);
            usingLastKnown = true;
        } else {
            Waypoint entry;
            if (locationTracker.isLocationAvailable() && last != null) {
                entry = Waypoint.fromLocation(last.getPoint(), last.getAccuracy());
            } else {
                entry = Waypoint.empty();
            }
            confirmAndSubmit(entry);
            changeState(MSG_DONE);
        }
    }

    protected void showManualEntry() {
        changeState(MSG_MANUAL_ENTRY);
    }

    /**
     * feature must implement ExternalIntents, or the cast throws ClassCastException.
     */
    protected void awaitLocationPermission() {
        ((ExternalIntents) feature).pickAddress(new AddressPickerResultHandler(this));
        changeState(MSG_DONE);
    }

    public void resumeLocating() {
        changeState(MSG_PICK_ON_MAP);
        // Clearing usingLastKnown switches the confirmation header text back.
        usingLastKnown = false;
    }

    protected void cancelLookup() {
        // Ends this wizard and hands its receiver to the lists of places to pick from; leaving
        // them brings this wizard back to its previous state (812).
        changeState(MSG_DONE);
        closeWizard();
        host.getPanels().getInviteSender().start(locationReceiver);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean handle(int iTargetIndex, int iIndex, Object data) {
        boolean handled = true;
        switch (iTargetIndex) {
            case 501: {
                // Without a fix that has a point, 501 leaves the wizard in its current state.
                location2.LocationFix fix = locationProvider.getLastFix();
                if (fix != null && fix.getPoint() != null) {
                    sendPlaceQuery(fix.getPoint(), location2.LocationFix.accuracyOf((Location) fix));
                    changeState(MSG_SNAPPING);
                    usingLastKnown = true;
                }
                break;
            }
            case 502:
                changeState(MSG_CONFIRMATION);
                break;
            case 807:
                confirmAndSubmit(Waypoint.parse((String) data));
                changeState(MSG_DONE);
                break;
            case 808:
                // Index -1 submits the preloaded place. Other indexes pick from items and are
                // ignored when there are no items.
                if (iIndex == -1) {
                    submitProtoLocation(locationData);
                } else if (items != null) {
                    submitProtoLocation((ProtoBuf) items.get(iIndex));
                }
                break;
            case 809: {
                // data must be a non-null String. Input that is all whitespace counts as empty.
                String value = ((String) data).trim();
                if (!StringUtil.isEmpty(value)) {
                    submitAddress(value);
                } else {
                    // Empty input: ask for the address again.
                    changeState(MSG_MANUAL_ENTRY);
                }
                break;
            }
            case 811:
                cancelLookup();
                break;
            case 812:
                changeState(previousState);
                break;
            case 813:
                changeState(MSG_REVISE);
                break;
            case 814:
                query = (String) data;
                break;
            case 815:
                // The selected item's index is passed as the payload for the send.
                transition(MSG_REMOTE_SEND, iIndex);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Kicks off the text search using the configured address filter.
     */
    private void showSearchResults() {
        // The search is reset each time map picking starts. The address filter is queried only
        // when it is non-empty.
        searchService.reset();
        if (!StringUtil.isEmpty(address)) {
            searchService.query(address);
        }
    }

    private void confirmAndSubmit(Waypoint destination) {
        // Goes through a search only when the receiver is ready and the destination resolved.
        // Otherwise the destination is passed on with no search result. locationReceiver must be
        // set.
        if (locationReceiver.isReady() && destination.isResolved()) {
            // MSG_SEARCHING lasts until WizardResultListener calls submitLocation.
            changeState(MSG_SEARCHING);
            searchService.send(new RequestBuilder().setFormat(destination.getPoint()).setRequestFilter(new WizardResultListener(this))
                    .setVerbose(true).build());
        } else {
            // Dispatch directly.
            submitLocation(destination, null);
        }
    }

    /**
     * Reports a directly resolved destination to the active callback.
     *
     * @param destination resolved destination ending the selection flow
     * @param proto search result matching the selection, or null
     */
    void submitLocation(Waypoint destination, SearchResult proto) {
        // Submit directly.
        long time = Config.getInstance().getClock().currentTimeMillis();
        // Carries the current time, and null for the place proto.
        locationReceiver.onResult(destination, new Long(time), null, proto);
        changeState(MSG_DONE);
    }

    /**
     * Converts a proto location into a {@link Waypoint} and notifies the callback.
     */
    void submitProtoLocation(ProtoBuf proto) {
        Waypoint location = parseLocation(proto);
        long delay = 0;
        // Carries a delay of 0 and no search result. The place proto itself goes to the receiver.
        locationReceiver.onResult(location, new Long(delay), proto, null);
        changeState(MSG_DONE);
    }

    /**
     * Builds a {@link Waypoint} from a place proto including business references.
     */
    static Waypoint parseLocation(ProtoBuf proto) {
        return Waypoint.fromPlace(PlaceListFactory.parseLocation(proto),
                proto.getString(3),
                PlaceListFactory.parseEntityRef(proto));
    }

    /**
     * Draws a balloon anchored to the selected map point.
     *
     * @param clipState rendering state bound to the current view frame
     */
    private void showCallout(com.google.googlenav.ui.ClipState clipState) {
        if (activeDialog != null && currentPlace != null) {
            Point screenPoint = new Point();
            // Popups dismissed on touch follow the exact screen point. Others use the clamped
            // conversion.
            if (activeDialog.isDismissOnTouch()) {
                mapHelper.toScreen(currentPlace, screenPoint);
            } else {
                mapHelper.geoToScreenClamped(currentPlace, screenPoint);
            }
            activeDialog.updatePosition(screenPoint, clipState);
        }
    }

    /**
     * Paints the category label near the currently selected place.
     *
     * @param clipState rendering state for the current frame
     * @param restricted whether to remove the popup when a destination name is set
     */
    private void paintCallout(com.google.googlenav.ui.ClipState clipState,
            boolean restricted) {
        // anchor is reused on every paint. currentPlace must be set.
        mapHelper.toScreen(currentPlace, anchor);
        ItemLabel.draw(
                TextUtil.toLabel(type, ' '), clipState, anchor.x, anchor.y);
        // In express search the popup is removed once a destination name exists.
        if (!StringUtil.isEmpty(destinationName) && restricted && activeDialog != null) {
            activeDialog.hide();
            activeDialog = null;
        }
    }

    /**
     * Requests a confirmation for a manually typed address.
     * <p>
     * Confirm and submit an address string provided by user.
     * </p>
     *
     * @param address freeform address text entered or selected by the user
     */
    public void submitAddress(String address) {
        // Dismiss and reset current dialog.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // Dismissing before the search means the MSG_SEARCHING transition starts with no dialog
        // up.
        super.onDismiss();
        // Kept so manual entry can be prefilled when backing out of MSG_SEARCHING.
        this.lastAddress = address;
        confirmAndSubmit(Waypoint.parse(address));
    }

    // ================ ItemSelectionListener {
    private String lastAddress;

    @Override
    public boolean onItemSelected(com.google.googlenav.ui.view.ViewItem item) {
        // Selecting the popup does the same as confirming the map center by key.
        if (useCurrentLocation) {
            sendPlaceQuery(currentPlace, 99999);
            changeState(MSG_SNAPPING);
        } else {
            changeState(MSG_SEARCH_EXPRESS);
        }
        return true;
    }

    protected void sendPlaceQuery(geo.GeoPoint point, int sampleSize) {
        // point must be non-null. sampleSize is sent as the accuracy in meters, reverse geocoding
        // follows allowEditing, and check-in mode follows sharingAllowed.
        SnapToPlaceRequest request = new SnapToPlaceRequestBuilder()
                .setSelectedLat(point.getLatitudeE6() / 10).setSelectedLng(point.getLongitudeE6() / 10).setAccuracyMeters(sampleSize)
                        .setCallback(new SelectionCallback(this)).setShouldReverseGeoCode(
                                allowEditing)
                        .setCheckinMode(sharingAllowed).setPurpose(0).setUserEvent(
                                sharingInfo).setQuery(query).build();
        AppSettings.getInstance().addRequest(request);
    }

    @Override
    public boolean onItemLongPressed(com.google.googlenav.ui.view.ViewItem item) {
        // Ignored.
        return false;
    }

    @Override
    public void onStop() {
        // Stopping during map picking with an address filter marks the step done and runs the
        // query again.
        if (state == MSG_PICK_ON_MAP && !StringUtil.isEmpty(address)) {
            host.notifyStepDone();
            searchService.query(address);
        }
    }
}
