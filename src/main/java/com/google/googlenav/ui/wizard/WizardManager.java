/*
 * Routes requests from the rest of the app to wizard panels held in a WizardComponents, and keeps
 * a list of open steps whose head is the current step. Panels register through addStep and
 * removeStep; currentStep, the key, menu, dialog and gesture handlers and the state queries all
 * read the head of that list. Most show methods only pass their arguments to one panel, some
 * behind AppConfig flags and some after logging a user event. Later work on the UI thread goes
 * through uiHandler as a ResumeTask, DeferredLinkTask or DeferredDispatchTask, and an open wait
 * step is asked to finish through refreshIfVisible from addStep, startStep, dismissDialogs and
 * dismissStepAndCount.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Item;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.BaseFeature;
import com.google.googlenav.PromptAction;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.StepParams;
import com.google.googlenav.TipList;
import com.google.googlenav.SharingSettings;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettingsLoader;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.FriendsLoadListener;
import com.google.googlenav.friend.GooglePlusTermsSetting;
import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.DialogHeaderInfo;

import app.login.AuthCallback;
import app.login.AuthSession;
import app.photos.ImageCache;
import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import maps.Bounds;
import input.DialogResult;
import input.TouchEvent;
import app.layer.BaseLayer;
import app.layer.DetailsLayer;
import app.layer.Layer;
import app.leaderboard.LeaderboardManager;
import location2.LocationFix;
import location2.LocationProvider;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.RouteRequest;
import offline.api.OfflineMapController;
import request.Callback;
import app.circles.setup.AclService;
import app.circles.setup.FriendData;
import log.TimingStats;
import log.UserEventReporter;
import app.streetview.StreetViewSpot;
import app.streetview.StreetViewUrls;
import util.StringUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class WizardManager {
    /**
     * Created in the constructor with this manager as its owner; every show method reaches its
     * panel through it.
     */
    public final WizardComponents panels;
    /**
     * Takes map actions such as showMessage, setRoute, showPoint, pause and dispatch, and supplies
     * the location tracker and data manager.
     */
    protected final StepParams mapController;
    /**
     * Back-action stack returned by getState; handleBackPressed peeks at its top and takeAction
     * may pop it.
     */
    private final BackActionStack state;
    private final LocationProvider resourceLoader;
    private final UiThreadHandler uiHandler;
    protected final LayerServices searchService;
    protected final LayerContext routeService;
    private final BaseFeature settingsStore;
    /**
     * Set at construction and by setSuppressed; only onUiResumed reads it.
     */
    private boolean suppressed;
    /**
     * Open steps, most recently added first; currentStep returns the first element, and addStep
     * holds each step at most once.
     */
    private final LinkedList stack = new LinkedList();
    private final FriendSettingsLoader friendManager;
    /**
     * Shared by all managers; showLayer starts and stops it around opening a layer panel.
     */
    private static final TimingStats layersOpenStat = new TimingStats("layers open", "lo", 22);
    /**
     * setUiVisible hides the host only while this holds.
     */
    private static boolean clearFocusEnabled = true;

    void addStep(BaseWizard wizard) {
        // Adding any step other than a wait step first lets an open wait step finish; adding a
        // wait step skips this.
        if (!(wizard instanceof DelayedWaitStep)) {
            refreshIfVisible();
        }
        // A step already in the list keeps its place and does not move to the head, so adding it
        // again does not make it current.
        if (!this.stack.contains(wizard)) {
            this.stack.addFirst(wizard);
        }
    }

    public WizardManager(UiThreadHandler uiHandler, LayerServices searchService, LayerContext routeService, LocationProvider resourceLoader, BaseFeature settingsStore, boolean suppressed, BackActionStack state, StepParams mapController, FriendSettingsLoader friendManager) {
        // While WizardComponents is constructed, the other final fields of this manager are still
        // null.
        this.panels = new WizardComponents(this);
        this.mapController = mapController;
        this.resourceLoader = resourceLoader;
        this.uiHandler = uiHandler;
        this.searchService = searchService;
        this.routeService = routeService;
        this.settingsStore = settingsStore;
        this.suppressed = suppressed;
        this.state = state;
        this.friendManager = friendManager;
    }

    void removeStep(BaseWizard wizard) {
        // Removes by equals; a step not in the list leaves the list unchanged.
        this.stack.remove(wizard);
    }

    public void onUiResumed(UiHost uiHost) {
        // Acts only when no step is open. If not suppressed and online, it hides the host via
        // setUiVisible; if not suppressed and offline, it calls finishNavPanel; if suppressed, it
        // calls setUiVisible whatever the mode.
        if (currentStep() == null) {
            if (!this.suppressed) {
                if (!AppConfig.getInstance().isOfflineMode()) {
                    setUiVisible(uiHost);
                    return;
                } else {
                    finishNavPanel();
                    return;
                }
            }
            setUiVisible(uiHost);
        }
    }

    public void finishNavPanel() {
        // Logs the event, then reopens the feedback panel through refreshPanels.
        UserEventReporter.logEventWithTag(10, "i");
        refreshPanels();
    }

    public void showMessage(String message) {
        this.mapController.showMessage(message);
    }

    public void startHistory() {
        this.panels.getFriendHistory().show();
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void showCategory(CategoryCallback callback) {
        this.panels.getFriendList().showCategoryPicker(callback);
        this.panels.getFriendList().show();
    }

    public void removeCategory(CategoryItem item, CategoryCallback callback) {
        this.panels.getFriendList().showEditCategory(item, callback);
        this.panels.getFriendList().show();
    }

    public void resetFriendList() {
        this.panels.getFriendList().closeWizard();
    }

    public void showRoute(DirectionsRoute route) {
        this.panels.getMapPanel().setDirections(route);
        // The map panel always gets the route, but it is reopened only for a route with no end, a
        // swapped route or mode 3, and an open notes panel is closed first.
        if (route.getEnd() == null || route.isSwapped() || route.getMode() == 3) {
            if (this.panels.hasNotesPanelOpen()) {
                this.panels.getNotesPanel().closeWizard();
            }
            this.panels.getMapPanel().reopen();
        }
    }

    public void addRouteToList(DirectionsRoute route) {
        this.panels.getListPanel().selectItem(route);
    }

    public void showTips(TipList tips) {
        UserEventReporter.logEventWithDetail(84, "ts", "c");
        this.panels.getListPanel().selectPlace(tips);
    }

    public void addNotesRoute(DirectionsRoute route) {
        this.panels.getNotesPanel().submitRequest(route);
    }

    public void showDirections(DirectionsRoute route) {
        this.panels.getNotesPanel().showRequest(route);
    }

    public void addNotesRouteAt(DirectionsRoute route) {
        this.panels.getNotesPanel().showRequest(route, true);
    }

    public void openUrl(String url) {
        launch(null, url, null);
    }

    public void launch(String matchUrl, String url, String vanityUrl) {
        // The platform opens only the url; openUrl passes null for match and vanity.
        this.settingsStore.launchUrl(url);
    }

    public void showInvite(InviteData invite) {
        this.panels.getInviteWizard().setInviteData(invite);
    }

    public void saveAddress(ProtoBuf data, AddressType addressType, boolean fromSpeedbump, AddressWizardListener listener) {
        this.panels.getGeocodePanel().configure(listener, data, addressType, fromSpeedbump);
    }

    public void showPlaceFinder(UiHost uiHost, String initialText) {
        this.panels.getPlaceFinder().start(uiHost, initialText);
    }

    public void showStreetView(GeoPoint point) {
        // Every Street View overload builds its URL against the current viewport and hands it to
        // the platform's Street View launcher.
        String url = StreetViewUrls.buildUrlAt(point, this.routeService.getZoom());
        sendRequest(url);
    }

    public void showStreetView(String panoId, GeoPoint latLng) {
        String url = StreetViewUrls.buildUrlForPano(panoId, latLng, this.routeService.getZoom());
        sendRequest(url);
    }

    public void showStreetView(String panoId, int mode) {
        String url = StreetViewUrls.buildUrlForPanoZoom(panoId, mode, this.routeService.getZoom());
        sendRequest(url);
    }

    public void showStreetView(int id, StreetViewSpot[] targets) {
        String url = StreetViewUrls.buildUrlForLink(id, targets, this.routeService.getZoom());
        sendRequest(url);
    }

    private void sendRequest(String url) {
        this.settingsStore.launchStreetView(url);
    }

    void refreshPanels() {
        this.panels.getFeedbackPanel().reopen();
    }

    public void setUiVisible(UiHost uiHost) {
        // Calls setVisible(false) on the host, and only while clearFocusEnabled holds; a null host
        // is ignored.
        if (clearFocusEnabled && uiHost != null) {
            uiHost.setVisible(false);
        }
    }

    public void showSearchPanelIfEnabled() {
        if (AppConfig.getInstance().isSearchEnabled()) {
            showSearch();
        }
    }

    public void showCallout(InviteWizardListener listener) {
        // Callout (the invite menu, told to the listener directly), location-request and
        // friend-invite panels open only when search and map are both enabled; otherwise nothing
        // happens.
        if (AppConfig.getInstance().isSearchEnabled() && AppConfig.getInstance().isMapEnabled()) {
            this.panels.getAccountPanel().show(listener);
        }
    }

    public void requestLocation(int place, PhotoPickerCallback callback) {
        if (AppConfig.getInstance().isSearchEnabled() && AppConfig.getInstance().isMapEnabled()) {
            this.panels.getPhotoPanel().setup(place, callback);
        }
    }

    public void showTermsPrompt(SpicyBowlSetting state, PromptAction action, SharingCallback callback) {
        this.panels.getHelpPanel().start(state, action, callback);
    }

    public void showStep(String message, FriendRequestListener callback) {
        this.panels.getSettingsPanel().start(message, callback);
    }

    public void showFriendInvite(List friends, FriendInviteResultListener callback) {
        if (AppConfig.getInstance().isSearchEnabled() && AppConfig.getInstance().isMapEnabled()) {
            this.panels.getBadgePanel().start(friends, callback);
        }
    }

    public void showConfirmation(String title, CharSequence text, String positiveText, String negativeText, boolean hasNo, String noText, ConfirmationListener callback) {
        this.panels.getSearchPanel().show(title, text, positiveText, negativeText, hasNo, noText, false, callback);
    }

    public void showConfirmation(String title, CharSequence text, String positiveText, String negativeText, boolean hasNo, String noText, boolean isInfo, ConfirmationListener callback) {
        this.panels.getSearchPanel().show(title, text, positiveText, negativeText, hasNo, noText, isInfo, callback);
    }

    public void showConfirmation(String title, String text, String positiveText, boolean hasNo, String noText, ConfirmationListener callback) {
        this.panels.getSearchPanel().showSimple(title, text, positiveText, hasNo, noText, callback);
    }

    public void showSearch() {
        this.panels.getSearchOptions().reopen();
    }

    /**
     * The friends page: the menu that invites friends (InviteWizard). The listener hears which
     * invitations were sent and which failed, and when the page ends.
     */
    public void showFriendsPage(FriendsPageListener listener) {
        // The listener is wrapped in a FriendsPageCallback and handed to the same account panel
        // that showCallout uses.
        this.panels.getAccountPanel().show(new FriendsPageCallback(listener));
    }

    public void showHistory(DayVisit visit, StepListener callback) {
        this.panels.getRecentFriends().start(visit, callback);
    }

    public void showCircles(AclService service, FriendData friendData) {
        this.panels.getSuggestionSource().setup(service, friendData);
    }

    public void showLocationReporting(boolean canEdit, LocationReportingListener callback) {
        this.panels.getContactList().start(canEdit, callback);
    }

    public void showLocationSelection(LocationSelectionOptions locationOptions) {
        this.panels.getFriendRequest().handleRequest(locationOptions);
    }

    public void showPlaceDetails(Place place) {
        // All three calls are skipped when place details are disabled; the place is set before
        // startFlow, and the reopen shows the result.
        if (AppConfig.getInstance().isPlaceDetailsEnabled()) {
            this.panels.getSyncPanel().setPlace(place);
            this.panels.getSyncPanel().startFlow();
            this.panels.getSyncPanel().reopen();
        }
    }

    public void showUserInfo(Item userInfo) {
        this.panels.getNamePanel().setItem(userInfo);
    }

    public void showLocationPicker(UiHost uiHost, LocationFix locationFix, DialogHeaderInfo view, boolean show, LocationPickerCallback callback) {
        this.panels.getEmailPanel().setParams(new WizardParams(uiHost, callback, locationFix, view, show));
    }

    public void showFriendsPicker(UiHost uiHost, CheckinInfo checkinInfo, String name, boolean showLocationSelect, boolean startLocation, boolean startTime, WizardStepListener callback) {
        if (AppConfig.getInstance().isFriendsEnabled()) {
            StubBuilder builder = new StubBuilder(uiHost, checkinInfo, callback, showLocationSelect, startLocation, startTime);
            // A name logs one custom stat, plus a second one carrying the place's item name as a
            // "u" field when that item name exists.
            if (name != null) {
                FriendStats.logCustom(name);
                String layer = PlaceText.getItemName(checkinInfo);
                if (layer != null) {
                    StringBuilder context = new StringBuilder();
                    UserEventReporter.appendFieldWithSeparator("u", layer, context);
                    FriendStats.logCustom(context.toString());
                }
            }
            // The request and the picker share one builder, so a later sign-in can give it to the
            // address search panel through FriendWizardRequest.onSignedIn.
            FriendWizardRequest request = new FriendWizardRequest(this, GooglePlusTermsSetting.onRequestFailed(), builder);
            showFriendPicker(this.panels.getAddressSearch(), request, uiHost, builder);
        }
    }

    void showFriendPicker(CheckInWizardDialog dialog, FriendsLoadListener callback, UiHost uiHost, StubBuilder friendsRequest) {
        // If terms are not accepted and login is required, the current layer, if any, gets state 1
        // and the listener's onShow is called; the dialog's model is set only on the other path.
        if (!GooglePlusTermsSetting.isTermsAccepted() && AppConfig.getInstance().isLoginRequired()) {
            Layer layer = uiHost.getLayerManager().getCurrentLayer();
            if (layer != null) {
                layer.setState((byte) 1);
            }
            callback.onShow(this);
            return;
        }
        dialog.setModel(friendsRequest);
    }

    public void showWizardListener(ConfirmWizardListener wizardListener) {
        this.panels.getAvatarPanel().setListener(wizardListener);
    }

    public void showWizard(WizardState state) {
        this.panels.getCheckinPanel().setState(state);
    }

    public void showFriendPickerOptions(FriendPickerOptions options) {
        this.panels.getMapOverlay().setOptions(options);
    }

    public void addUserInfo(SharingSettings userInfo) {
        this.panels.getLocationFinder().setSettings(userInfo);
    }

    public void startWizard(WizardDoneCallback doneCallback) {
        this.panels.getHistoryPanel().setListener(doneCallback);
    }

    public void showLeaderboard(LeaderboardManager manager) {
        // A null manager is replaced by a new one built on the media cache from getUserInfo.
        if (manager == null) {
            manager = new LeaderboardManager(getUserInfo());
        }
        this.panels.getContactPicker().setDataSource(manager);
    }

    public void signInIfEnabled(String accountName, String callerId, AuthCallback callback) {
        // Nothing happens when search is disabled; callerId becomes the wait step's text through
        // showStepFor.
        if (AppConfig.getInstance().isSearchEnabled()) {
            signInFor(callerId, callback);
        }
    }

    public void resumeOnUiThread() {
        // refreshIfVisible runs later on the UI thread rather than within the caller.
        this.uiHandler.postRunnable(new ResumeTask(this), false);
    }

    private void signInFor(String caller, AuthCallback callback) {
        // The wait step is shown before signIn is called, so it is already up while signing in
        // runs.
        showStepFor(caller);
        AuthSession.getInstance().signIn(callback);
    }

    public void showLayer(BaseLayer layer, boolean pauseMap) {
        // The timing covers the pauses, the credential reset and the model hand-off; LayerManager
        // is always paused, the map only when pauseMap is set.
        layersOpenStat.start();
        UserEventReporter.logEventWithTag(67, "d");
        if (pauseMap) {
            this.mapController.pause();
        }
        LayerManager.getInstance().setPaused(true);
        MapOptionsWizard panel = this.panels.getSelectionPanel();
        // The account callback of this layer's detail helper replaces the one registered before
        // (one per class), so an older helper is forgotten before the panel takes the layer as its
        // model.
        AuthSession.getInstance().forgetCredentials(panel.getDetailHelper(layer).getAccount());
        panel.setDataModel(layer);
        layersOpenStat.stop();
    }

    public void showPlace(Place place, String adminCategory) {
        showPlace(place, adminCategory, null);
    }

    public void showPlace(Place place, String adminCategory, WizardCompletionCallback doneCallback) {
        String hostName = PlaceText.getPlaceName(place);
        // With adminCategory "x" and a place named "Cafe", the detail joins "s=x" and "u=Cafe";
        // "ns", or no category and no name, logs the bare tag, and an empty name puts null in the
        // name slot.
        if (!"ns".equals(adminCategory) && (adminCategory != null || hostName != null)) {
            UserEventReporter.logEventWithDetail(101, "e", UserEventReporter.joinFields(new String[]{adminCategory == null ? null : "s=" + adminCategory, hostName != null && !StringUtil.isEmpty(hostName) ? "u=" + hostName : null}));
        } else {
            UserEventReporter.logEventWithTag(101, "e");
        }
        this.panels.getPhonePanel().startUpload(place, false, doneCallback);
    }

    public void showMapSearch(String query, int searchType) {
        // Map search and transit log the same event with "st=" plus the type, and "gt=m" or
        // "gt=t"; map search passes no result data, and transit passes no query.
        UserEventReporter.logEventWithDetail(101, "vg", UserEventReporter.joinFields(new String[]{"st=" + searchType, "gt=m"}));
        this.panels.getProfilePanel().startSearch(query, null, searchType, false);
    }

    public void showTransit(PhotoResult[] roData, int queryType, boolean reportRoutingDataInitialized) {
        UserEventReporter.logEventWithDetail(101, "vg", UserEventReporter.joinFields(new String[]{"st=" + queryType, "gt=t"}));
        this.panels.getProfilePanel().startSearch(null, roData, queryType, reportRoutingDataInitialized);
    }

    public void showLayerPlace(Place place, BaseLayer layer, boolean pauseMap, String adminCategory) {
        String hostName = PlaceText.getPlaceName(place);
        // Same logging rule as showPlace, under event 85; the place, layer, pause flag and
        // category then go to the session panel.
        if (!"ns".equals(adminCategory) && (adminCategory != null || hostName != null)) {
            UserEventReporter.logEventWithDetail(85, "e", UserEventReporter.joinFields(new String[]{adminCategory == null ? null : "s=" + adminCategory, hostName != null && !StringUtil.isEmpty(hostName) ? "u=" + hostName : null}));
        } else {
            UserEventReporter.logEventWithTag(85, "e");
        }
        this.panels.getSessionPanel().setInputs(place, layer, pauseMap, adminCategory);
    }

    public void showMapItem(DetailsLayer item, Place place, int routingType, int tag) {
        UserEventReporter.logEventWithTag(88, "d");
        this.panels.getConfirmPanel().openOffer(item, place, routingType, tag);
    }

    public void showMapItem(DetailsLayer item) {
        this.panels.getConfirmPanel().openPlace(item, 8);
    }

    public void showLayerItem(BaseLayer layer, int itemIndex) {
        this.panels.getWorkflow().attachLayer(layer, itemIndex);
    }

    public void refreshSms() {
        this.panels.getSmsPanel().reopen();
    }

    public void refreshPermissions() {
        this.panels.getPermissionPanel().reopen();
    }

    public void showStepFor(String moduleId) {
        // An indeterminate wait with no minimum time and the empty back state; backing out calls
        // SignInWaitCallback.onRetry.
        startStep(moduleId, new SignInWaitCallback(this), BackActionStack.EMPTY, 0L, false);
    }

    public void startStep(String moduleId, Callback callback, BackState nextAction, long delayMillis, boolean determinate) {
        // An open wait step gets its finish scheduled before the wait panel starts again with the
        // new text.
        refreshIfVisible();
        this.panels.getErrorPanel().start(moduleId, callback, nextAction, delayMillis, determinate);
    }

    public void showDirections(GeoPoint startLocation, Bounds bounds, String taskId, String startTitle, RouteRequest routeRequest, int destIndex, int travelMode, BaseWizard futureStep, boolean delay) {
        this.panels.getRemindersPanel().configure(startLocation, bounds, taskId, routeRequest, destIndex, travelMode, startTitle, futureStep, delay);
    }

    public void showRouteRequest(DirectionsRoute sourceRoute, RouteRequest pendingRequest, int destIndex, int travelMode, Vector futureSteps) {
        this.panels.getSearchHistory().init(sourceRoute, pendingRequest, destIndex, travelMode, futureSteps);
    }

    /**
     * Opens the page of the user's own places at its starred tab, as "My Maps" asks once the user
     * is signed in.
     */
    public void start() {
        this.panels.getInviteSender().showTab("stars");
    }

    public void showLocationPanel(Place place) {
        this.panels.getLocationPanel().start(place);
    }

    public void showSearchResult(SearchResult layerResult, RequestCallback resultCallback, boolean hideMap) {
        this.panels.getSignInPanel().setData(layerResult, resultCallback, hideMap);
    }

    public void showSearchResult(SearchResult layerResult, RequestCallback resultCallback, int selectedIndex) {
        // Nothing opens when the feature for the index is missing or empty.
        WizardRequest resultCategory = layerResult.findFeatureById(selectedIndex);
        if (resultCategory != null && !resultCategory.isEmpty()) {
            WizardRequest nextRequest = new WizardRequest(selectedIndex, "", null);
            // The default request carries the index with an empty name; the feature map's entry
            // for the same index replaces it when present.
            if (layerResult.getFeatureMap() != null && layerResult.getFeatureMap().get(Integer.valueOf(selectedIndex)) != null) {
                nextRequest = (WizardRequest) layerResult.getFeatureMap().get(Integer.valueOf(selectedIndex));
            }
            this.panels.getSharePanel().setup(layerResult, resultCallback, nextRequest, resultCategory);
        }
    }

    public void setActiveLayer(DetailsLayer layer, String name) {
        this.panels.getPrivacyPanel().setPrompt(layer, name);
    }

    public void showSuggestion(String requestToken, String promptToken, String caller, String phoneToken, String guessedText, boolean defaultText, ConfirmationListener acceptListener) {
        this.panels.getSuggestPanel().showWizardDialog(requestToken, promptToken, caller, phoneToken, guessedText, defaultText, acceptListener);
    }

    public void showPrompt(ConfirmationListener callback) {
        this.panels.getAddressPanel().showSimple(callback);
    }

    public void showSignInSettings() {
        // Does nothing while the address panel is open; otherwise the panel starts with the
        // controller's selected and download flags, and saving through SettingsListener writes new
        // download flags.
        if (!this.panels.hasAddressPanelOpen()) {
            SettingsListener callback = new SettingsListener(this);
            OfflineMapController controller = OfflineMapController.getInstance();
            this.panels.getContactPanel().start(callback, controller.getSelectedFlags(), controller.getDownloadFlags());
            UserEventReporter.logEventWithDetail(97, "f", "o");
        }
    }

    public void showProtoLayer(String label, ProtoBuf data, DetailsLayer layer, UiHost uiHost) {
        this.panels.getTermsPanel().setPendingInputs(label, data, layer, uiHost, uiHost.getLayerManager());
    }

    /** Lets an open wait step finish once its minimum display time has passed. */
    public void refreshIfVisible() {
        if (this.panels.hasErrorPanelOpen()) {
            this.panels.getErrorPanel().scheduleFinish();
        }
    }

    /**
     * Dismisses the dialogs of the open steps, which stay open, and lets an open wait step finish;
     * a step that then shows its own dialog comes up alone.
     */
    public void dismissDialogs() {
        for (BaseWizard step : (LinkedList<BaseWizard>) this.stack) {
            if (step.currentDialog != null) {
                step.currentDialog.dismiss();
            }
        }
        refreshIfVisible();
    }

    public void refreshWorkflow() {
        this.panels.getWorkflow().refresh();
    }

    public int handleBackPressed() {
        int result = 0;
        // The workflow panel closes on every call. The result is 10, after closing the activity, only
        // when the top back state is 18 (entered from another app); otherwise it is 0.
        this.panels.getWorkflow().closeWizard();
        if (getState().peek().getState() == 18) {
            this.settingsStore.closeActivity();
            result = 10;
        }
        return result;
    }

    public BaseWizard currentStep() {
        // The head is the step most recently added by addStep.
        if (this.stack.isEmpty()) {
            return null;
        }
        return (BaseWizard) this.stack.getFirst();
    }

    public boolean hasActiveStep() {
        // Scans the whole list, not only the head: the result is true if any open step is in sub
        // mode.
        for (BaseWizard wizard : (LinkedList<BaseWizard>) this.stack) {
            if (wizard.isSubMode()) {
                return true;
            }
        }
        return false;
    }

    protected void notifyStepDone() {
        this.mapController.setTitle((String) null);
    }

    public boolean consumesKey(TouchEvent event) {
        // True only when an overlay step is on top and the key code is 42 or the action is 7 or 8;
        // with no step the result is false.
        BaseWizard currentStep = currentStep();
        return currentStep != null && currentStep.isOverlay()
                && (event.getKeyCode() == 42 || event.getAction() == 7 || event.getAction() == 8);
    }

    public int handleKey(TouchEvent event) {
        // handleKey, handleMenu, handleDialogResult and handleGestureAt call the head step with no
        // null check, so callers need hasStep to be true.
        return currentStep().handleBackKey(event);
    }

    public int handleMenu(TouchEvent event) {
        return currentStep().handleMenuKey(event);
    }

    public int handleDialogResult(DialogResult event) {
        return currentStep().handleTouch(event);
    }

    public int handleGestureAt(GeoPoint point) {
        return currentStep().handleGesture(point);
    }

    public BackState takeAction() {
        BaseWizard step = currentStep();
        if (step != null) {
            step.closeWizard();
            // The top step is closed first; then a LocationWizard in friend-request mode 1 reopens
            // the notes panel, and a DateTimeWizard reopens the map panel.
            if ((step instanceof LocationWizard) && this.panels.getFriendRequest().getMode() == 1) {
                this.panels.getNotesPanel().reopen();
            } else if (step instanceof DateTimeWizard) {
                this.panels.getMapPanel().reopen();
            }
        } else if (isDirectionsStep()) {
            BackState popped = getState().pop();
            if (popped.getState() == 7) {
                return popped;
            }
        }
        // Except when a popped state 7 is returned above, the result is BackActionStack.EMPTY.
        return BackActionStack.EMPTY;
    }

    public int dismissStepAndCount() {
        int result = 0;
        if (!this.stack.isEmpty()) {
            BaseWizard step = null;
            Iterator it = this.stack.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BaseWizard candidate = (BaseWizard) it.next();
                // The first sub-mode step from the head is chosen, and the head itself is chosen
                // if there is none; for example, the list [A, B in sub mode, C] closes B and
                // returns B's priority.
                if (candidate.isSubMode()) {
                    step = candidate;
                    break;
                }
            }
            if (step == null) {
                step = (BaseWizard) this.stack.getFirst();
            }
            step.closeWizard();
            result = step.getPriority();
        }
        // Runs even on an empty list, where the result stays 0.
        refreshIfVisible();
        return result;
    }

    public void showLinkedContent() {
        DirectionsRoute route = DirectionsController.loadSavedDirections(TextFormatter.getInstance().getIconCache());
        // A null or invalid saved route posts nothing; a valid one is shown later on the UI thread
        // through DeferredLinkTask, posted with true where the other posts here pass false.
        if (route != null && route.isValid()) {
            this.uiHandler.postRunnable(new DeferredLinkTask(this, route), true);
        }
    }

    public void updateRoute(DirectionsRoute activeRoute) {
        // Only PublicTransitRoute routes reach the map panel; any other route is ignored.
        if (activeRoute instanceof PublicTransitRoute) {
            DirectionsController controller = this.panels.getMapPanel();
            controller.setDirections(activeRoute);
            controller.reopen();
        }
    }

    public boolean hasStep() {
        return currentStep() != null;
    }

    /**
     * Whether the open step shows: its window is up, or it has none (a step on the map). A step
     * whose window dismissDialogs closed stays open without showing.
     */
    public boolean isStepShowing() {
        BaseWizard step = currentStep();
        return step != null && (step.currentDialog == null || step.currentDialog.isShowing());
    }

    public void enterStep(ClipState clipState) {
        // Unlike exitStep, this has no null check and needs an open step.
        currentStep().onEnter(clipState);
    }

    public void exitStep(ClipState clipState) {
        BaseWizard step = currentStep();
        if (step != null) {
            step.onExit(clipState);
        }
    }

    public boolean isOverlayShowing() {
        BaseWizard step = currentStep();
        return step != null && step.isOverlay();
    }

    public boolean canGoBack() {
        BaseWizard step = currentStep();
        return step != null && step.canNavigateBack();
    }

    public int getStepMode() {
        // Returns 0 with no step, 1 for an overlay step, and otherwise the step's own default
        // mode.
        BaseWizard step = currentStep();
        if (step == null) {
            return 0;
        }
        if (step.isOverlay()) {
            return 1;
        }
        return step.getDefaultMode();
    }

    public boolean isDirectionsStep() {
        // Only the head step is tested; with no step the result is false.
        return currentStep() instanceof DirectionsWizard;
    }

    public void pauseStep() {
        BaseWizard step = currentStep();
        if (step != null) {
            step.onPause();
        }
    }

    public void stopStep() {
        BaseWizard step = currentStep();
        if (step != null) {
            step.onStop();
        }
    }

    public BackActionStack getState() {
        return this.state;
    }

    public UiThreadHandler getUiHandler() {
        return this.uiHandler;
    }

    public LocationProvider getResourceLoader() {
        return this.resourceLoader;
    }

    public LocationTracker getMapPanel() {
        // Returns the map controller's location tracker, not the panel that panels.getMapPanel
        // returns.
        return this.mapController.getLocationTracker();
    }

    public LayerServices getSearchService() {
        return this.searchService;
    }

    public LayerContext getRouteService() {
        return this.routeService;
    }

    public BaseFeature getSettingsStore() {
        return this.settingsStore;
    }

    public StepParams getMapController() {
        return this.mapController;
    }

    public ImageCache getUserInfo() {
        // showLeaderboard builds its default manager from this cache.
        return this.mapController.getDataManager().getMediaCache();
    }

    public FriendSettingsLoader getFriendManager() {
        return this.friendManager;
    }

    public void showRouteFromPanel(int panelState, TouchEvent event) {
        // The dispatch is posted rather than run here; DelayedWaitStep.reset uses it for back
        // state 12, with value 6 and no event.
        this.uiHandler.postRunnable(new DeferredDispatchTask(this, panelState, event), false);
    }

    public void finishCurrentRoute() {
        // The route built from the notes panel becomes the map controller's route.
        DirectionsRoute route = this.panels.getNotesPanel().buildRequest();
        this.mapController.setRoute(route);
    }

    public void finishCurrentLocation() {
        DirectionsRoute route = this.panels.getMapPanel().getDirections();
        this.mapController.setRoute(route);
    }

    public void rerouteFromPanel() {
        // Copies the footer panel's route into the map panel, then finishCurrentLocation passes it
        // to the map controller.
        this.panels.getMapPanel().setDirections(this.panels.getFooterPanel().getRoute());
        finishCurrentLocation();
    }

    public void showRouteWithMap(DirectionsRoute activeRoute) {
        // Precedence: an open map or header panel with a PublicTransitRoute route closes the map panel;
        // otherwise an open notes panel is updated; otherwise the notes panel is shown. The
        // map is centered on the selected route in every case when the route has one.
        if ((this.panels.hasMapPanelOpen() || this.panels.hasHeaderPanelOpen()) && (activeRoute instanceof PublicTransitRoute)) {
            this.panels.getMapPanel().closeWizard();
        } else if (this.panels.hasNotesPanelOpen()) {
            this.panels.getNotesPanel().updateSelection(activeRoute);
        } else {
            showDirections(activeRoute);
        }
        if (activeRoute.getRoute() != null) {
            this.mapController.showPoint(activeRoute.getCenter());
        }
    }

    public WizardComponents getPanels() {
        return this.panels;
    }

    public void clearAllSteps() {
        this.panels.resetAllPanels();
        // The list is cleared after the panel reset, so it ends empty whatever that reset adds or
        // removes.
        this.stack.clear();
    }

    public boolean hasStepOpen() {
        // Same test as hasStep.
        return currentStep() != null;
    }
}
