/*
 * Shows the user's friends as a map layer whose display state is the container's fetch state: 1
 * for one friend's details, 2 for the map and 3 for the list. New friend results go through
 * applyUpdate to setContainer and then applyFriendList. There the FriendList is rebuilt, the
 * previous selection and state are carried over by friend id, changed friends restart the refresh
 * task, and photos and marker factories are renewed; applyProtoUpdates patches single friends in
 * place. The selection is the container's selected index, read through findSelectedFriend, and
 * centerOnFriend moves the viewport and sets pendingRefresh. Drawing puts every visible friend on
 * the map with the selected one last, and getRecords adds one overlay for the selected friend.
 */
package app.layer;

import android.graphics.Point;

import app.login.AuthSession;
import app.photos.CachedPhoto;
import app.photos.PhotoCache;
import app.photos.PhotoKey;
import app.photos.PhotoListener;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.Feature;
import com.google.googlenav.LabelInfo;
import com.google.googlenav.LabelTypes;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.LongList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendGroupList;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendMenuHandler;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.FriendSelectionListener;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.friend.LocationFix;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.settings.LatitudeSettingsActivity;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.friend.FriendImageFactory;
import com.google.googlenav.ui.friend.FriendImageKey;
import com.google.googlenav.ui.friend.FriendListView;
import com.google.googlenav.ui.friend.FriendProfileDialog;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.friend.FriendSettings;
import com.google.googlenav.ui.friend.FriendStats;
import com.google.googlenav.ui.friend.FriendTabsDialog;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.WizardManager;
import com.google.wireless.googlenav.proto.j2me.FriendsStateProto;

import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.ZoomLevel;
import graphics.Bounds;
import graphics.DrawingCanvas;
import graphics.Glyph;
import input.TouchEvent;
import render.ListRenderer;
import render.RenderHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lists the user's latitude friends.
 */
public class FriendListScreen
        extends DetailsLayer
        implements LocalFeatureHost, PhotoListener, FriendSelectionListener {

    /**
     * Shared with the dialogs and the menu handler: it holds the selected friend's id, the
     * location-enabled flag and the remembered display mode, which onFrameUpdate copies from the
     * container outside details and goBack returns to.
     */
    final FriendSettings friendSelection = new FriendSettings();

    /* constructor params */
    private FriendManager friendSource;
    /**
     * Source of the user's own location readings; activate subscribes friendNotifier to it and
     * onDestroy unsubscribes.
     */
    private FriendLocationTracker locationTracker;
    /**
     * Counts friend changes between refreshes. It is passed to FriendRefreshAction, bumped by
     * applyFriendList and applyProtoUpdates, and reset each time the refresh task restarts.
     */
    private FriendStats changeTracker;

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }

    /**
     * Runs FriendRefreshAction on the shared executor. applyFriendList starts it when a friend
     * changed, and isFullyLoaded reports whether it has expired.
     */
    private ExpiringTask friendPanel = null;
    /**
     * Drops any result that is not strictly newer than the current one: with a current timestamp
     * of 5000, a result stamped 5000 or 4000 is ignored and only 5001 or later is applied. After
     * the container is replaced, the selection is moved according to the display state.
     */
    public void applyUpdate(boolean forceMove, SearchResult friendData) {
        Container currentFriendResult = getContainer();
        if (currentFriendResult instanceof SearchResult &&
                ((SearchResult) currentFriendResult).getTimestamp()
                >= friendData.getTimestamp()) {
            return;
        }

        setContainer(friendData);
        // When forced, and either a centering is still pending or the list shows, the result's own
        // selection is taken, falling back to the first friend, and the map animates to that
        // friend.
        if (forceMove && (pendingRefresh || isListMode())) {
            int index = friendData.getSelectedIndex();
            if (index >= 0) {
                setSelectedIndex(index);
            } else if (friendData.getFeatureCount() > 0) {
                setSelectedIndex(0);
            }
            refreshOverlays();
            centerOnFriend(true);
        } else if (isNavigationMode() || isDetailMode()) {
            setSelectedIndex(friendData.getSelectedIndex());
            refreshOverlays();
        }

        handleAction(324, -1, null);
        // A friend's link that came before the friends did is followed now that they are here.
        if (pendingLinkAction != 0 && friendList.size() > 0) {
            int action = pendingLinkAction;
            pendingLinkAction = 0;
            handleAction(action, -1, pendingLinkData);
        }
    }

    /**
     * A friend's profile or location link (330, 331, with the friend's e-mail) that came before the
     * first friends' answer, when there was nobody to find yet; 0 when none waits.
     */
    private int pendingLinkAction;
    private Object pendingLinkData;

    /**
     * Set by markUpdated when a dirty friend is cleared; checkAndClearDirty reads and clears it,
     * so each such change forces exactly one refresh.
     */
    boolean pendingUpdate;
    /** Whether the next fix of the user's own location that is applied switches sharing on. */
    boolean shareOnUpdate;
    @Override
    protected boolean checkAndClearDirty() {
        // ORs in the layer's own flag and clears it, so the forced refresh is not repeated on the
        // next check.
        boolean force = super.checkAndClearDirty();
        force |= pendingUpdate;
        pendingUpdate = false;
        return force;
    }

    @Override
    public int getMenuResId() {
        // The friends menu is used only on the map and only when the friend feature is enabled;
        // every other case uses the base menu.
        return AppConfig.getInstance().isFriendFeatureEnabled() &&
                isNavigationMode() ?
                2131820556 : super.getMenuResId();
    }

    @Override
    public int getSecondaryIconId() {
        return isNavigationMode() ? 2130838139 : super.getSecondaryIconId();
    }

    @Override
    public CharSequence getSubtitle() {
        return isNavigationMode() ? StringResources.getString(415) : super.getSubtitle();
    }

    @Override
    public CharSequence getDescription() {
        // With tabbed friends and at least one group, the description is the label of the group at
        // the visible-count position; otherwise it is the fixed friends title.
        String title = StringResources.getString(351);
        return AppConfig.usesTabbedFriends() && suggestions.size() > 0
                ? suggestions.getGroupLabel(suggestions.getVisibleCount()).toString() : title;
    }

    @Override
    public int getItemCount() {
        return LocationSharing.getPrivacySetting();
    }

    @Override
    public long getLastUpdateTime() {
        // Milliseconds since the last update: at a clock of 10000 and a stamp of 4000 it returns
        // 6000. A stamp of 0 or less returns 0.
        long updateTime = getLastUpdateTimestamp();
        return updateTime > 0 ?
                        Config.getInstance().getClock().currentTimeMillis()
                        - updateTime : 0;
    }

    /*
     * Friend state.
     */
    FriendsRefreshController friendUpdater;
    private BackgroundFeatureSetManager loader;
    UiThreadHandler uiHost;
    /**
     * In density-independent pixels; getFriendSpacing converts it to screen pixels for
     * getTopOffset.
     */
    private static final double LABEL_SPACING = 2.9;

    /*
     * Friend UI state.
     */
    private PhotoCache friendOverlay;
    /**
     * The marker factories are created without a list here and are rebuilt with the current list
     * on every applyFriendList. The secondary factory uses size 3.
     */
    private FriendImageFactory primaryMarkers;
    private FriendImageFactory secondaryMarkers;
    private FriendMenuHandler inputHandler;
    /**
     * Starts empty and is replaced wholesale by applyFriendList. Indices into it match the
     * container's feature indices, because both come from the same result.
     */
    private FriendList friendList = new FriendList((Vector) null);
    /**
     * Friend groups for the tabbed dialog. A visible count above 0 means a group filter is active,
     * which hides the selection from getSelectedFriend.
     */
    private FriendGroupList suggestions = new FriendGroupList();
    /**
     * True after centerOnFriend has moved the map. It is cleared at the start of each centering,
     * by resetPending and by onPause. While it is true, onBeforeRefresh re-centers, and a forced
     * applyUpdate re-selects and centers.
     */
    boolean pendingRefresh;
    /**
     * A single slot, filled by updateOverlays. getRecords returns it only while canShowPhoto
     * holds, so an older overlay left in the slot is never shown for a friend that fails the
     * check.
     */
    private LayerRecord[] friendOverlays;

    /*
     * Friend map objects.
     */
    private Point anchorPoint = new Point(0, 0);
    /**
     * Receives the user's location readings. It keeps the latest one pending until a friend list
     * exists (applyPending) and writes it into the user's own entry (applyTo).
     */
    LocationUpdateHandler friendNotifier;

    /**
     * Both constructors differ only in whether the base layer gets an initial container; all
     * remaining setup is shared through initialize.
     */
    public FriendListScreen(UiHost context, LayerServices display,
            LayerContext controller, UiThreadHandler uih, LayerController layers,
            FriendLocationTracker locationTracker,
            FriendsRefreshController updater, FriendManager friendSource,
            BackgroundFeatureSetManager loader) {
        super(context, display, controller, layers);
        initialize(uih, locationTracker, updater, friendSource,
                context.getWizardManager(), context, loader);
    }

    public FriendListScreen(UiHost context, LayerServices display,
            LayerContext controller, UiThreadHandler uih, LayerController layers,
            FriendLocationTracker locationTracker,
            FriendsRefreshController updater, FriendManager friendSource,
            Container container, BackgroundFeatureSetManager loader) {
        super(context, display, controller, layers, container);
        initialize(uih, locationTracker, updater, friendSource,
                context.getWizardManager(), context, loader);
    }

    /**
     * changeTracker is created before friendPanel because FriendRefreshAction receives it. The
     * photo cache is fetched before the marker factories, which draw from it.
     */
    private void initialize(UiThreadHandler uih,
            FriendLocationTracker locationTracker,
            FriendsRefreshController updater, FriendManager friendSource,
            WizardManager wizard, UiHost uiHost, BackgroundFeatureSetManager loader) {
        viewFactory = new FriendViewFactory(this, uiHost.getLayerContext());

        friendOverlay = uiHost.getDataManager().getPhotoCache();
        primaryMarkers = new FriendImageFactory(friendOverlay, null,
                TextFormatter.PRIMARY_SIZE);
        secondaryMarkers = new FriendImageFactory(friendOverlay, null, 3);

        this.locationTracker = locationTracker;
        this.friendUpdater = updater;
        this.friendSource = friendSource;
        this.uiHost = uih;
        this.loader = loader;

        friendNotifier = new LocationUpdateHandler(this);

        friendOverlays = new LayerRecord[] { null };
        inputHandler = new FriendMenuHandler(uih, uiHost, services,
                friendSelection, this, updater, wizard);

        // The preference arrives asynchronously through FriendSettingListener, with 1 as the
        // default when it is unset.
        FriendPrefs.getIntPrefAsync("WIFI_DETECTION_ALERT_ALLOWED", 1,
                new FriendSettingListener(this));

        // Registers this layer so onChanged can pass photo arrivals on to the open dialog;
        // onDestroy removes the registration.
        friendOverlay.addListener(this);

        changeTracker = new FriendStats();

        friendPanel = new ExpiringTask(ExecutorProvider.getExecutor(),
                new FriendRefreshAction(this, changeTracker));
    }

    @Override
    public FriendList getFeatureList() {
        return friendList;
    }

    @Override
    public FriendGroupList getFeatureInfo() {
        return suggestions;
    }

    public FriendImageFactory getPrimaryMarkers() {
        return primaryMarkers;
    }

    @Override
    public int getLayerType() {
        return 3;
    }

    public FriendSettings getSelection() {
        return friendSelection;
    }

    public String getHelpText() {
        return StringResources.getString(605);
    }

    @Override
    public Glyph getIcon() {
        return services.getGlyphs().getGlyph(TextFormatter.FRIEND_GLYPH);
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public boolean hasBackground() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isExpandable() {
        return true;
    }

    public boolean isCollapsible() {
        return true;
    }

    @Override
    public boolean activate() {
        // Becomes the friend manager's listener again, since onPause, onDetach and deactivate each
        // drop it.
        friendSource.setListener(this);

        LocationFix loc = locationTracker.getLastFix();
        // Seeds the handler with the last known reading, so the user's entry can be placed before
        // the next reading arrives.
        if (loc != null) {
            friendNotifier.storePending(loc.location, loc.accuracy, loc.source);
        }

        locationTracker.addListener(friendNotifier);

        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        friendSource.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        friendUpdater.onFailed();
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingRefresh = false;
        friendSource.setListener(null);

        friendUpdater.onReady();
    }

    @Override
    public void onStart() {
        super.onStart();

        friendUpdater.requestRefresh(null, 120000L);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        friendSource.setListener(null);
    }

    @Override
    public void onDestroy() {
        // Undoes what initialize and activate registered, and clears the friend caches before the
        // base teardown.
        ViewLogger.reset();

        friendOverlay.removeListener(this);
        locationTracker.removeListener(friendNotifier);
        Friend.clearSeenIds();
        friendList.clearCaches();
        super.onDestroy();
    }

    public void openSettings() {
        com.google.googlenav.friend.FriendStats.logPv();
        // The layer is removed from the layer manager before the settings activity starts.
        host.getLayerManager().removeLayer(this);

        ActivityResultDispatcher.getInstance().startActivityOfClass(LatitudeSettingsActivity.class);
    }

    /**
     * Each branch casts the dialog to the type createDialog chose under the same tabbed-friends
     * flag. In details with no selected friend, the load is finished instead, which also requests
     * a refresh.
     */
    public void refreshAlerts() {
        if (isListMode()) {
            if (AppConfig.usesTabbedFriends()) {
                if (dialog != null) {
                    ((FriendTabsDialog) dialog).refreshTabs();
                }
            } else {
                if (dialog != null) {
                    ((FriendListView) dialog).reloadFriends();
                }
            }
        } else if (isDetailMode()) {
            Friend friend = getSelectedFriend();
            if (friend == null) {
                finishLoad();
            } else {
                // The profile dialog is refreshed only for a friend other than the user.
                if (!friend.isSelf()) {
                    ((FriendProfileDialog) dialog).refreshAll();
                }
            }
        }
    }

    @Override
    protected void createDialog() {
        // Whether the tabbed dialog is used decides the dialog's class, and refreshAlerts and
        // applyProtoUpdates cast to that same class. Only the tabbed dialog gets the menu
        // handler's callback.
        if (AppConfig.usesTabbedFriends()) {
            dialog = new FriendTabsDialog(this, this, friendSelection, primaryMarkers, inputHandler.getCallback());
        } else {
            dialog = new FriendListView(this, this, friendSelection, primaryMarkers);
        }
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        host.invalidateLayers();
    }

    @Override
    protected void writeState(DataOutput output) throws IOException {
        // Nothing is written without a container. The saved proto carries only the last update
        // timestamp, in field 15.
        SearchResult searchResult = (SearchResult) container;
        if (searchResult != null) {
            ProtoBuf save = buildStateProto();
            ProtoBufUtil.writeProtoBuf(output, save);
        }
    }

    private ProtoBuf buildStateProto() {
        ProtoBuf save = new ProtoBuf(FriendsStateProto.SAVED_STATE);
        long lastUpdate = getLastUpdateTimestamp();
        save.setLong(15, lastUpdate);
        return save;
    }

    @Override
    protected boolean readState(DataInput input) {
        SearchResult searchResult = new SearchResult();
        container = searchResult;
        loader.getFeatureSet(getLayerType(), uiHost,
                new PendingFriendCallback(this, searchResult));
        return true;
    }

    @Override
    protected void finishLoad() {
        super.finishLoad();
        // After the base finishes loading, a refresh is requested from the controller with 0 as
        // its second argument.
        friendUpdater.requestRefresh(null, 0);
    }

    @Override
    protected void onBeforeRefresh() {
        // A selected friend without a location is deselected directly on the container. Otherwise
        // a centering that is still pending is redone without animation.
        Friend friend = getSelectedFriend();
        if (friend != null && !friend.hasLocation()) {
            container.setSelectedIndex(-1);
        } else if (pendingRefresh) {
            centerOnFriend(false);
        }
        super.onBeforeRefresh();
    }

    @Override
    public void onFrameUpdate() {
        // Outside details, the current state is copied into friendSelection, so its mode always
        // holds the last non-detail state for goBack to return to.
        if (!isDetailMode()) {
            friendSelection.setMode(container.getFetchState());
        }
        super.onFrameUpdate();
    }

    @Override
    protected RenderHelper createRenderHelper() {
        return new ListRenderer(this);
    }

    @Override
    public boolean handleAction(int type, int param, Object payload) {
        // Kept for applyUpdate while there are no friends to find (pendingLinkAction).
        if ((type == 330 || type == 331) && friendList.size() == 0) {
            pendingLinkAction = type;
            pendingLinkData = payload;
        }
        return inputHandler.onMenuAction(type, param, payload) ||
                super.handleAction(type, param, payload);
    }

    @Override
    public void goBack() {
        // A back press is ignored while the layer is busy.
        if (isBusy()) {
            return;
        }
        BackActionStack backStack = host.getBackStack();
        // The two conditions together cover every case in details except auto-show with a
        // remembered mode of 1. Those cases return to the remembered state, and everything else
        // goes back through the base.
        boolean restoreDetail = isDetailMode() &&
                AppConfig.getInstance().isFriendAutoShown() &&
                friendSelection.getMode() != 1;

        if ((isDetailMode() && !AppConfig.getInstance().isFriendAutoShown()) ||
                restoreDetail) {
            setState(friendSelection.getMode());
        } else {
            // Without auto-show, the back stack entry is popped before the base's step back.
            if (!AppConfig.getInstance().isFriendAutoShown()) {
                backStack.pop();
            }
            super.goBack();
        }
    }

    @Override
    protected boolean handleKey(TouchEvent event) {
        boolean handled = true;
        if (event.getKeyChar() == '#') {
            if (isListMode()) {
                dismissSelected();
            } else if (isDetailMode()) {
                setSelectedIndex(0);
                dismissSelected();
            } else {
                com.google.googlenav.friend.FriendStats.logLv();
                finishLoad();
            }
        } else if (!handleShortcut(event) && !handleFocusKey(event)) {
            handled = false;
        }
        return handled;
    }

    /** Whether the friends show on the map (display state 2) rather than in a list or details. */
    private boolean isNavigationMode() {
        return container != null && container.getFetchState() == 2;
    }

    /** Whether the friends show in the list (display state 3). */
    @Override
    protected boolean isListMode() {
        return container != null && container.getFetchState() == 3;
    }

    /** Whether one friend's details show (display state 1). */
    @Override
    protected boolean isDetailMode() {
        return container != null && container.getFetchState() == 1;
    }

    /**
     * Moves to the display state, kept as the mode that back from a friend's details returns to;
     * the list shows in the layer's dialog, in place of a profile.
     */
    @Override
    public void setState(int state) {
        super.setState(state);
        // Syncs friendSelection's mode with the new state before the list dialog is built.
        onFrameUpdate();
        if (isListMode()) {
            // Open panels are closed before a fresh list dialog replaces whatever dialog was
            // showing.
            closePanels();
            createDialog();
            dialog.show();
        }
    }

    /** Back or up on the list shows the friends on the map (display state 2). */
    @Override
    public void reset() {
        if (isListMode() && isDialogVisible()) {
            closePanels();
            setState(2);
        } else {
            super.reset();
        }
    }

    /** Whether a group tab other than the one of all friends filters the friends shown. */
    private boolean isFilterActive() {
        return AppConfig.usesTabbedFriends() && suggestions.getVisibleCount() > 0;
    }

    /**
     * Handles a friend-related keydown event.
     */
    private boolean handleShortcut(TouchEvent event) {
        boolean handled;
        Place currentPlace = (Place) getCurrentItem();
        if (currentPlace == null) {
            handled = false;
        } else if (event.getAction() == 8 && isDetailMode()) {
            dismissSelected();
            handled = true;
        } else if (event.getAction() == 7 && isNavigationMode()) {
            dismissAndRefresh();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onItemSelected(ViewItem item) {
        // Logs the status for the current container before the base handles the selection.
        com.google.googlenav.friend.FriendStats.logStatus(container);
        return super.onItemSelected(item);
    }

    @Override
    public boolean onKeyDown(TouchEvent event) {
        int current = container.getSelectedIndex();

        char key = event.getKeyChar();
        if (isListMode()) {
            return true;
        }
        if (key != '4' && key != '6') {
            return false;
        }

        boolean forward = key == '4';
        com.google.googlenav.friend.FriendStats.logCustom(forward ? "pf" : "nf");
        boolean isFilterActive = isFilterActive();
        if (isFilterActive && current != -1) {
            selectIndex(current);
            return true;
        } else if (getFeatureList().size() > 1) {
            LongList indexList = getFeatureList().getVisibleIndices();
            int index = indexList.indexOf(current);
            if (index < 0) {
                return true;
            }

            int delta = forward ? -1 : 1;
            index = (index + delta + indexList.size()) % indexList.size();
            index = (int) indexList.get(index);
            if (index != current) {
                selectIndex(index);
                if (isDetailMode()) {
                    com.google.googlenav.friend.FriendStats.logStatus(container);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean refreshOverlays() {
        // The friend overlay is rebuilt only when the base reports that it refreshed.
        boolean refreshed = super.refreshOverlays();
        if (refreshed) {
            updateOverlays();
        }
        return refreshed;
    }

    @Override
    protected void updateView() {
        // Nothing is updated while needsReload holds, which covers a hidden layer, no container,
        // an active filter and details without a friend.
        if (!needsReload()) {
            super.updateView();
            updateOverlays();
        }
    }

    @Override
    public void resetPending() {
        super.resetPending();
        pendingRefresh = false;
    }

    /**
     * Selects the friend at a particular index in the list.
     */
    public void selectIndex(int index) {
        friendSelection.setSelectedFriendId(getFeatureList().getFriend(index).getId()
                .longValue());
        setSelectedIndex(index);
        refreshOverlays();
        centerOnFriend(true);
    }

    /**
     * A clean friend changes nothing. A dirty one is marked clean, and one forced refresh is
     * queued through pendingUpdate.
     */
    protected void markUpdated(Friend friend) {
        if (friend.isDirty()) {
            friend.setDirty(false);
            pendingUpdate = true;
        }
    }

    /**
     * Marks the selected friend handled and re-centers on it without animation.
     */
    public void dismissSelected() {
        Friend oldFriend = getSelectedFriend();
        if (oldFriend != null) {
            markUpdated(oldFriend);
            centerOnFriend(false);
            com.google.googlenav.friend.FriendStats.logFmv();
        }

        // Runs even when nothing is selected, so the pre-refresh checks and the step back always
        // happen.
        onBeforeRefresh();
    }

    public void dismissAndRefresh() {
        // The friend is marked handled only with auto-show on. The closing onFrameUpdate syncs the
        // remembered mode whether or not a friend was selected.
        Friend oldFriend = getSelectedFriend();
        if (oldFriend != null) {
            if (AppConfig.getInstance().isFriendAutoShown()) {
                markUpdated(oldFriend);
            }

            centerOnFriend(false);
            com.google.googlenav.friend.FriendStats.logStatus(container);
        }
        onFrameUpdate();
    }

    /**
     * Centers the map on the selected friend.
     */
    final void centerOnFriend(boolean remember) {
        int maxZoom = 17;
        if (!isVisible()) {
            return;
        }

        pendingRefresh = false;
        Friend friend = getSelectedFriend();
        if (friend == null || !friend.hasLocation()) {
            return;
        }

        GeoPoint loc = friend.getLocation();
        if (loc == null) {
            return;
        }

        long accuracy = friend.getMaxAge();
        // A value beyond int range becomes Integer.MAX_VALUE instead of wrapping: 5,000,000,000
        // becomes 2,147,483,647, not a negative number.
        int accuracyInt = (int) accuracy;
        int safeAccuracy = (accuracy != accuracyInt) ? Integer.MAX_VALUE
                : accuracyInt;
        ZoomLevel zoom = LocationTracker.findZoomLevel(safeAccuracy, loc);

        // An accuracy of -1, or a location where no zoom fits, falls back to zoom 15.
        if (accuracy == -1 || zoom == null) {
            zoom = ZoomLevel.of(15);
        }

        // The cap is normally 17. Where the map has data past 17 at this location it rises to the
        // current zoom if that is higher: at zoom 19 the cap is 19, at zoom 12 it stays 17.
        if (viewport.getMaxZoom(loc) > maxZoom) {
            maxZoom = Math.max(viewport.getZoom().getLevel(), 17);
        }

        // The computed zoom never exceeds the cap: 18 under a cap of 17 becomes 17.
        if (zoom.getLevel() > maxZoom) {
            zoom = ZoomLevel.of(maxZoom);
        }

        // When remembering, the user's own entry jumps and other friends animate. Otherwise the
        // layers are invalidated and the map jumps.
        if (remember) {
            if (friend.isSelf()) {
                viewport.setCenterAndZoom(loc, zoom);
            } else {
                viewport.animateTo(loc, zoom);
            }
        } else {
            host.invalidateLayers();
            viewport.setCenterAndZoom(loc, zoom);
        }

        pendingRefresh = true;
    }

    /**
     * Selects a friend by name.
     */
    public void selectFriendByName(String name) {
        // The first friend matches when the raw name is equal to name, or when the lower-cased
        // display name starts with name, so a prefix is only found when it is written in lower
        // case. With no match the selection stays as it was, and dismissSelected runs in every
        // case.
        int count = container.getFeatureCount();
        for (int i = 0; i < count; ++i) {
            Friend friend = getFeatureList().getFriend(i);
            if (name.equals(friend.getRawName())
                    || friend.getName().toLowerCase().startsWith(name)) {
                container.setSelectedIndex(i);
                break;
            }
        }
        dismissSelected();
    }

    /** Selects the first friend, if there is one. */
    public void selectFirst() {
        // With privacy circles on, the selection is cleared instead. An empty result changes
        // nothing.
        if (container.getFeatureCount() > 0) {
            if (LocationSharing.isPrivacyCircles()) {
                setSelectedIndex(-1);
            } else {
                setSelectedIndex(0);
                refreshOverlays();
            }
        }
    }

    /** Creates a map overlay for the selected friend */
    private void updateOverlays() {
        // Diameter is twice the friend's maximum age: 40 gives an 80-pixel overlay. When the
        // friend cannot be shown, the slot keeps its earlier overlay, which getRecords then
        // withholds.
        boolean canShowPhoto = canShowPhoto();
        if (canShowPhoto) {
            Friend friend = getSelectedFriend();
            int diameterPixels = (int) (friend.getMaxAge() * 2);
            friendOverlays[0] = new FriendMapItem(this, diameterPixels, friend);
        }
    }

    @Override
    public LayerRecord[] getRecords() {
        return isVisible() && isNavigationMode() && canShowPhoto()
                ? friendOverlays : null;
    }

    /**
     * The user's own entry qualifies only with privacy circles on. A maximum age of -1 or a friend
     * without a location never qualifies.
     */
    private boolean canShowPhoto() {
        Friend friend = getSelectedFriend();
        return friend != null && friend.hasLocation()
                && (!friend.isSelf() || LocationSharing.isPrivacyCircles())
                && friend.getMaxAge() != -1 && isVisible();
    }

    private boolean needsReload() {
        boolean notVisible = !isVisible();
        boolean noResult = container == null;
        boolean filterActive = container != null ? isFilterActive() : false;
        boolean noFriend = container != null ? isDetailMode()
                && getSelectedFriend() == null : false;
        return notVisible || noResult || filterActive || noFriend;
    }

    @Override
    protected void setContainer(Container data) {
        // The data must be a SearchResult. A special result suspends the auth session and leaves
        // the container untouched.
        SearchResult searchResult = (SearchResult) data;
        if (searchResult.isSpecialResult()) {
            AuthSession.getInstance().suspend();
        } else {
            // applyFriendList runs before the container is replaced, because it reads the old
            // container's friends, state and selection.
            applyFriendList(searchResult);
            container = searchResult;
            refreshAlerts();
            if (isVisible()) {
                updateView();
            }
            // A pending location reading is applied only without privacy circles, the same rule
            // applyFriendList uses for the user's entry.
            if (!LocationSharing.isPrivacyCircles()) {
                friendNotifier.applyPending();
            }
        }
    }

    /**
     * Replaces the friend list with the friends of the given result.
     *
     * @param data the list of friends
     */
    private void applyFriendList(SearchResult data) {
        // An empty or null result leaves the old friend list, markers and photos as they were.
        if (data == null || data.getFeatureCount() == 0) {
            return;
        }

        // The old list had the user's own entry, so the old selection and state carry over.
        // Without one, a list showing now forces state 3 onto the new data.
        boolean havePosition = getFeatureList().getSelf() != null;
        long selectedFriendId = -1;

        // Try to get the selected friend id
        if (havePosition) {
            Friend selected = findSelectedFriend();
            if (selected != null) {
                selectedFriendId = selected.getId().longValue();
            }
            data.setFetchState(container.getFetchState());
        } else if (!havePosition && isListMode()) {
            data.setFetchState((byte) 3);
        }

        // Previous friends by id, used to detect changes.
        Hashtable oldFriendMap = new Hashtable();

        // Old friends are keyed by id as Long. Long compares by value, so the lookup with each new
        // friend's id finds the same friend across results.
        if (havePosition) {
            // Fill in hash map with old friend data
            for (int i = 0; i < container.getFeatureCount(); i++) {
                oldFriendMap.put(new Long(getFeatureList().getFriend(i).getId().longValue()),
                        getFeatureList().getFriend(i));
            }
        }
        friendList = new FriendList(data);

        boolean restartRefresh = false;
        boolean restartHistory = false;
        int count = friendList.size();
        for (int i = 0; i < count; i++) {
            Friend newFriend = friendList.getFriend(i);
            // The tracked location is applied only to the user's own entry and only when
            // privacy circles are off.
            if (newFriend.isSelf() && !LocationSharing.isPrivacyCircles()) {
                friendNotifier.applyTo(newFriend);
            }

            // Compare with the previous state of this friend
            Friend oldFriend = (Friend) oldFriendMap.get(newFriend.getId());

            if (oldFriend != null) {
                // see if this friend moved outside the accuracy of its old
                // location
                newFriend.setOutsideRadius(FriendLocationTracker
                                .isOutsideRadius(newFriend.getLocation(),
                                        newFriend.getMaxAge(),
                                        oldFriend.getLocation()));

                if (newFriend.hasChanged()) {
                    restartRefresh = true;
                }

                // When the old entry had changed, an unchanged state marks the new entry synced,
                // while a different state counts as a change.
                if (oldFriend.hasChanged()) {
                    if (newFriend.getState() == oldFriend.getState()) {
                        newFriend.setSynced(true);
                    } else {
                        changeTracker.increment();
                    }
                }

                // Set by the first previously known friend that is neither the user nor
                // expired.
                if (!restartHistory && !newFriend.isSelf()
                        && !newFriend.isStale()) {
                    restartHistory = true;
                }
            }

            // Update the selected friend
            if (!havePosition && newFriend.isSelf() &&
                    selectedFriendId == -1 && !data.isSuppressed()) {
                data.setSelectedIndex(i);
            } else if (selectedFriendId == newFriend.getId().longValue()) {
                data.setSelectedIndex(i);
                // Keep the previous mode
                if (havePosition
                        && data.getFetchState() != container.getFetchState()) {
                    data.setFetchState(container.getFetchState());
                }
            }

            // Every friend starts clean in the new list, so markUpdated only reacts to later
            // changes.
            newFriend.setDirty(false);
        }

        // Restart the refresh task when a friend changed
        if (restartRefresh) {
            // The counter is reset before the refresh task restarts, so it counts only changes
            // made after this result.
            changeTracker.reset();
            getFriendPanel().start();
        }

        friendList.clearCaches();

        // Request photos, if applicable
        Vector photoKeys = new Vector();
        int size = friendList.size();
        for (int i = 0; i < size; i++) {
            Friend friend = getFeatureList().getFriend(i);
            photoKeys.add(new PhotoKey(friend.getPhotoUrl(), friend.getId()));
        }
        friendOverlay.requestPhotos(photoKeys, null);
        // The marker factories are rebuilt so they draw from the new list.
        primaryMarkers = new FriendImageFactory(friendOverlay, friendList,
                TextFormatter.PRIMARY_SIZE);
        secondaryMarkers = new FriendImageFactory(friendOverlay, friendList, 3);

        if (AppConfig.usesTabbedFriends()) {
            syncSuggestionList();
        }
    }

    private void syncSuggestionList() {
        // The groups are updated first so the filter taken from them matches the new list.
        suggestions.update(friendList);
        friendList.setFilter(suggestions.getFilter());
    }

    /**
     * Applies incoming updates of single friends.
     *
     * @param updates the friend updates, may be null
     */
    public void applyProtoUpdates(ProtoBuf[] updates) {
        // Each update carries a submessage in field 1 whose field 1 is the friend id. A missing
        // submessage, an id of 0 or an unknown id is skipped. Only updates that parseUpdate
        // reports as changes raise the change counter; the refresh task is not restarted here.
        if (updates == null) {
            return;
        }

        for (int j = 0; j < updates.length; j++) {
            ProtoBuf update = updates[j];
            ProtoBuf user = ProtoBufUtil.getProtoBuf(update, 1);
            if (user != null) {
                long id = ProtoBufUtil.getLong(user, 1);
                if (id != 0) {
                    Friend friend = friendList.getFriendById(new Long(id));
                    boolean changed = friend != null && friend.parseUpdate(update);
                    if (changed) {
                        changeTracker.increment();
                    }
                }
            }
        }

        // The dialog is cast to the class createDialog chose, and the dialog is only touched while
        // the list shows.
        if (AppConfig.usesTabbedFriends()) {
            if (isListMode()) {
                ((FriendTabsDialog) dialog).refreshAudiences();
            }
        } else {
            if (isListMode()) {
                ((FriendListView) dialog).refreshAudiences();
            }
        }

    }

    /**
     * Requires a container that is a SearchResult.
     */
    public long getLastUpdateTimestamp() {
        return ((SearchResult) container).getTimestamp();
    }

    @Override
    public long getLastSeenOption() {
        return getLastUpdateTimestamp();
    }

    @Override
    public boolean isLocationProgressEnabled() {
        return friendSelection.isLocationEnabled();
    }

    public ExpiringTask getFriendPanel() {
        return friendPanel;
    }

    @Override
    public boolean isFullyLoaded() {
        // Loaded means the refresh task started by applyFriendList has expired.
        return friendPanel.isExpired();
    }

    public void setSelectionEnabled(boolean enabled) {
        // refreshAlerts redraws the dialog with the new flag.
        friendSelection.setLocationEnabled(enabled);
        refreshAlerts();
    }

    public FriendMenuHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void onSelectionCleared() {
        // Posts FriendRefreshTask to the UI thread handler with false as its second argument.
        uiHost.postRunnable(new FriendRefreshTask(this), false);
    }

    @Override
    public void onFriendSelected(GeoPoint location, Long stamp) {
        Friend self = getFeatureList().getSelf();
        if (self == null) {
            return;
        }

        if (location != null) {
            self.setPlaceData(location);
            self.setStartTime(Config.getInstance().getClock().currentTimeMillis());
            if (stamp == null) {
                self.setStartTime(-1);
            }
        }

        if (stamp != null) {
            self.setStartTime(stamp.longValue());
        }

        // The first list entry is selected and centered. pendingRefresh is set again afterwards,
        // because the centering can return early, for example when the layer is hidden.
        selectIndex(0);
        if (location != null) {
            pendingRefresh = true;
        }

        onSelectionCleared();
    }

    @Override
    public String getTitle() {
        return AppConfig.usesTabbedFriends() ?
                getDescription().toString() : StringResources.getString(542);
    }

    protected int getDefaultZoom() {
        return 17;
    }

    @Override
    protected boolean hasMultipleResults() {
        // Multiple results need at least two friends as well as the base's own condition.
        return friendList != null && super.hasMultipleResults()
                && friendList.size() > 1;
    }

    @Override
    public boolean isActive() {
        // The layer counts as inactive while the list shows.
        return !isListMode() && super.isActive();
    }

    @Override
    public int getLeftOffset(Feature feature) {
        return 0;
    }

    @Override
    public int getTopOffset(Feature feature) {
        // Type 0 features sit unshifted. Other features are shifted by the spacing minus the
        // marker height: with 6 pixels of spacing and a 40-pixel marker the offset is -34.
        return feature.getType() == 0 ? 0 : getFriendSpacing()
                - getHeight(feature);
    }

    /** Every friend is drawn with the friend marker (paintIfVisible). */
    @Override
    protected int getHeight(Feature feature) {
        return iconProvider.getMarkerHeight(14);
    }

    /** Only the friends that paintIfVisible draws, the visible ones, can be tapped. */
    @Override
    public void collectPlacemarks(Vector hits, GeoPoint point, int maxPixelDistance) {
        LongList visible = getFeatureList().getVisibleIndices();
        for (int i = 0; i < visible.size(); i++) {
            collectPlacemark(hits, (int) visible.get(i), point, maxPixelDistance);
        }
    }

    public static int getFriendSpacing() {
        return Config.getInstance().dipToPixels(LABEL_SPACING);
    }

    @Override
    protected void renderIfVisible(ClipState state) {
        Place place = (Place) container.getSelectedFeature();
        if (place != null) {
            GeoPoint location = place.getLocation();
            if (isSelectable() && location != null) {
                paintLabel(state, place);
            }
        }
    }

    @Override
    public void paintIfVisible(ClipState state) {
        DrawingCanvas canvas = state.getClipCanvas();
        int width = iconProvider.getMarkerWidth(14);
        int height = iconProvider.getMarkerHeight(14);

        LongList indices = getFeatureList().getVisibleIndices();
        int count = indices.size();
        for (int i = 0; i < count; i++) {
            int x = (int) indices.get(i);
            Friend friend = friendList.getFriend(x);

            paintFriend(friend, width, height, canvas, state);
        }

        Friend selected = getSelectedFriend();
        if (selected != null) {
            paintFriend(selected, width, height, canvas, state);
        }
    }

    private void paintFriend(Friend friend, int width, int height,
            DrawingCanvas canvas, ClipState state) {
        if (!friend.hasLocation()) {
            return;
        }

        GeoPoint location = friend.getLocation();
        services.toScreen(location, point);
        point.x -= width / 2;
        point.y -= height;

        if (!Bounds.intersects(canvas, point.x, point.y, width, height)) {
            return;
        }

        char initial = friend.getMarkerChar();
        services.getGlyphs().draw(initial, state.getCanvas(), point.x, point.y);

        int x = point.x + CachedPhoto.THUMB_SIZE;
        int y = point.y + CachedPhoto.THUMB_MARGIN;

        // The cached avatar is drawn beside the marker when the friend has a photo and it has
        // loaded; otherwise a fallback icon, chosen by whether a photo exists, takes its place.
        Glyph image = friendOverlay.getImage(
                new FriendImageKey(friend.getId(), TextFormatter.AVATAR_SIZE));
        if (friend.hasPhoto() && image != null) {
            state.getCanvas().drawGlyph(image, x, y);
        } else {
            state.getCanvas().drawGlyph(
                    services.getFallbackIcon(friend.hasPhoto(),
                            TextFormatter.AVATAR_SIZE), x, y);
        }

    }

    @Override
    public void onChanged() {
        // Forwards photo-cache changes only to a dialog that itself listens for them.
        if (dialog != null && dialog instanceof PhotoListener) {
            ((PhotoListener) dialog).onChanged();
        }
    }

    @Override
    public boolean isReady() {
        return LocationSharing.isLocationSharingEnabled();
    }

    @Override
    public void updateLabel(LabelInfo label, Feature feature, int corner) {
        // The detail line is cleared for every label, friend labels or not.
        super.updateLabel(label, feature, corner);
        if (LabelTypes.isFriendLabel(corner)) {
            Friend self = getFeatureList().getSelf();
            long selfId = self != null ? self.getId().longValue() : 0;

            Friend selected = getSelectedFriend();
            long selectedId = selected != null ? selected.getId().longValue() : 0;

            long xor = selfId ^ selectedId;
            label.setText(Long.toString(xor));
        }
        label.setDetail(null);
    }

    public final void resetView() {
        // Drops the overlay cache so refreshOverlays rebuilds it from scratch.
        overlayCache = null;
        refreshOverlays();
    }

    /**
     * Gets the currently selected friend.
     */
    public Friend getSelectedFriend() {
        // Returns null while a group filter is active, even when an index is selected.
        if (container != null && !isFilterActive()) {
            return findSelectedFriend();
        }
        return null;
    }

    /*
     * Finds the selected friend, ignoring any active filter.
     */
    private Friend findSelectedFriend() {
        // An index past the end of the result is reset to -1 on the container itself: index 5 in a
        // three-friend result becomes -1, and null is returned.
        Friend selected = null;
        if (container != null) {
            int index = container.getSelectedIndex();
            if (index >= container.getFeatureCount()) {
                container.setSelectedIndex(-1);
                index = -1;
            }
            if (index != -1) {
                selected = getFeatureList().getFriend(index);
            }
        }
        return selected;
    }

    /** Whether the layer is still in the host's stack of layers. */
    boolean isAttached() {
        // Checks both the active and the inactive layers.
        BaseLayer layers = host.getLayerManager();
        return layers.getActiveLayers().contains(this) || layers.getInactiveLayers().contains(this);
    }

    /**
     * Shows the selected friend's details in the shared details dialog, which becomes the layer's
     * dialog in place of the list. For the user's own entry the view factory shows a menu instead
     * and gives no dialog.
     */
    public void showFriendDetails() {
        // Panels are closed only when the factory gives a dialog, so the list stays open for the
        // user's own entry.
        MapsDialogActivity details = viewFactory.createPage(0);
        if (details != null) {
            closePanels();
            detailsDialog = details;
            dialog = details;
            details.show();
        }
    }

    public void setSelectedFriend(Friend friend) {
        // Null clears the selection. A friend whose id is not in the list leaves the selection
        // unchanged.
        if (friend == null) {
            container.setSelectedIndex(-1);
        } else {
            long id = friend.getId().longValue();
            int index = getFeatureList().indexOf(id);
            if (index != -1) {
                container.setSelectedIndex(index);
            }
        }
    }

}
