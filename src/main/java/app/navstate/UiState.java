/*
 * Defines the shared behaviour of the driving screen's UI states: twelve singleton states sit in a
 * static table, are attached to common navigation, map-view and route collaborators, and are
 * switched by a state machine. Most public final entry points first check the main thread, then
 * post a UiEvent to the EventBus, write a short log entry and delegate to a protected do or apply
 * hook that subclasses override. Many of them end by asking whichever state is now current to run
 * refreshAll. refreshAll pushes navigation and route data into the map view in a fixed order. Auto
 * night mode in tunnels is tracked in static fields shared by all states.
 */
package app.navstate;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.maps.dalrorio.app.BitmapOverlayItem;
import com.google.android.maps.dalrorio.app.BundleResultCallback;
import com.google.android.maps.dalrorio.app.DestinationActivity;
import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.ItemDetailsLauncher;
import com.google.android.maps.dalrorio.app.LayerManager;
import com.google.android.maps.dalrorio.app.LayerOptionsListener;
import com.google.android.maps.dalrorio.app.LogFormatter;
import com.google.android.maps.dalrorio.app.MenuVisibilityController;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationCallbacks;
import com.google.android.maps.dalrorio.app.NavigationController;
import com.google.android.maps.dalrorio.app.NavigationState;
import com.google.android.maps.dalrorio.app.NavigationUrlHelper;
import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.RmiRecording;
import com.google.android.maps.dalrorio.app.SearchActivity;
import com.google.android.maps.dalrorio.app.DalroRioLog;
import com.google.android.maps.dalrorio.app.StepNamer;
import com.google.android.maps.dalrorio.app.VoiceRecorder;
import com.google.android.maps.dalrorio.power.ScreenPowerManager;
import com.google.android.maps.dalrorio.vector.LayerProvider;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.widgets.NavigationMenuItem;
import com.google.googlenav.common.BuildInfo;

import directions2.DirectionsStep;
import directions2.MultiLineText;
import directions2.NavigationStep;
import directions2.Place;
import directions2.RouteEvent;
import directions2.RouteFetcher;
import directions2.RouteOption;
import directions2.RouteSegment;
import directions2.TravelModeNames;
import directions2.Trip;

import app.eventlog.EventBus;

import app.eventlog.condition.ParamUiEvent;
import app.eventlog.condition.SingleParamUiEvent;
import app.eventlog.condition.UiEvent;

import geo.Bounded;
import app.geometry.BuildTask;
import mapmodel.GeoPoint;

import app.dalrorio.DalroRioLocation;
import app.dalrorio.TunnelHeartbeat;

import util.Logger;

import app.core.Preferences;

import util.StringUtil;

import java.io.File;

/**
 * Abstract base class for all driving UI states.
 */
public abstract class UiState {

    /**
     * Holds one singleton per UI state, filled by initAll in fixed slots 0 to 11. Entries stay
     * null until initAll runs, so bindMapView needs initAll to have run first.
     */
    private static final UiState[] states = new UiState[12];
    protected Context context;
    protected NavigationState navigation;
    protected NavigationCallbacks mapView;
    protected NavigationController routeData;
    protected StateMachine stateManager;
    protected RouteFetcher routeController;

    /**
     * Auto night mode is static, so a tunnel switch made while one state is current is still
     * undone after a move to another state. autoNightStart holds the elapsedRealtime value taken
     * at the switch.
     */
    private static boolean autoNightActive = false;
    private static long autoNightStart = 0;
    /**
     * Per-instance count of zoomIn and zoomOut calls since the last route event; flushZoomSteps
     * logs it and clears it.
     */
    private int zoomSteps;

    /**
     * Registers every singleton state and attaches each one to the same collaborators, which also
     * runs each state's setup hook. The auto-night fields are reset so a re-initialisation starts
     * with no tunnel switch pending.
     */
    public static final void initAll(Context context, NavigationState navigation, NavigationCallbacks mapView,
                                     NavigationController routeData, RouteFetcher routeController) {

        UiState[] list = states;

        int count = list.length;
        list[0] = StartState.INSTANCE;
        list[1] = WaitForLocationState.INSTANCE;
        list[2] = RouteSelectState.INSTANCE;
        list[3] = WaitForDirectionsState.INSTANCE;
        list[4] = WaitForActivityState.INSTANCE;
        list[5] = RouteOverviewState.INSTANCE;
        list[6] = ViewListState.INSTANCE;
        list[7] = ExitState.INSTANCE;
        list[8] = ZoomState.INSTANCE;
        list[9] = DirectionsState.INSTANCE;
        list[10] = TrafficState.INSTANCE;
        list[11] = StreetViewState.INSTANCE;

        for (int i = 0; i < count; i++) {
            UiState state = states[i];
            state.attach(context, navigation, mapView, routeData, routeController);
        }

        autoNightActive = false;
        autoNightStart = 0;
    }

    /**
     * Replaces only the map view in every registered state; the other collaborators stay as attach
     * set them.
     */
    public static final void bindMapView(NavigationCallbacks mapView) {
        int count = states.length;
        for (int i = 0; i < count; i++) {
            UiState state = states[i];
            state.setMapView(mapView);
        }
    }

    // -- attach / setMapView ---------------------------------

    public void attach(Context context, NavigationState navigation, NavigationCallbacks mapView,
                       NavigationController routeData, RouteFetcher routeController) {
        // stateManager always comes from the StateMachine singleton rather than from a parameter.
        // setup runs last, so it can read every field set here.
        this.context = context;
        this.navigation = navigation;
        this.mapView = mapView;
        this.routeData = routeData;
        this.stateManager = StateMachine.getInstance();
        this.routeController = routeController;
        this.setup();
    }

    public final void setMapView(NavigationCallbacks mapView) {
        this.mapView = mapView;
    }

    // -- State queries ----------------------------------

    public boolean isActive() {
        // By default every state reports itself active, and canHandle accepts any transition,
        // unless a subclass overrides them.
        return true;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public boolean canHandle(StateTransition transition) {
        return true;
    }

    public abstract String getStateName();

    // -- Lifecycle --------------------------------------

    public void enter() {
        // The power veto is added on every entry, before the subclass hook runs.
        ScreenPowerManager.addVeto("UIState");
        this.onEnter();
    }

    public void onEnter() {
    }

    public void exit() {
        this.onExit();
    }

    public void onExit() {
    }

    public void onDestroy() {
    }

    /**
     * Called at the end of attach; it is empty by default.
     */
    void setup() {
    }

    // ================================================================
    //  Public refresh methods (state-specific UI sync)
    // ================================================================

    /**
     * Full UI refresh: sync all UI components from navigation state.
     */
    public final void refreshAll() {
        // Each step relies on the ones before it: updateNightMode can change the map mode that
        // updateCameraState passes to the map controller, so night mode runs before the camera.
        ensureReady();
        applyMapSettings();
        updateNightMode();
        updateCameraState(false);
        updateOverlays();
        invalidateMenu();
        updateStatusBar();
        refreshRouteOverlay();
        refreshViewMode();
        updateMapDisplay();
        updateTrafficMode();
        onLayoutChanged();
    }

    /**
     * Runs only on Honeycomb and later, where an options menu must be invalidated to be rebuilt. A
     * missing activity is skipped without a message; a missing application instance is logged.
     */
    private void invalidateMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (DalroRioApp.getInstance() != null) {
                NavigationActivity activity = DalroRioApp.getInstance().getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            } else {
                Logger.log("UIState", "NavigationApplicationDelegate.getInstance() should never be null.");
            }
        }
    }

    public final void refreshLocation() {
        // Lighter than refreshAll: it moves the marker and the camera, and redraws overlays only
        // after arrival so the arrival distance check follows the new fix.
        updateLocation();
        updateCameraState(false);
        if (routeData.hasArrived()) {
            updateOverlays();
        }
    }

    public final void updateLocationBearing() {
        // In heading mode the marker takes the route bearing. It is set on a new
        // DalroRioLocation, not on the object routeData returns.
        if (isHeadingMode()) {
            float bearing = routeData.getBearing();
            DalroRioLocation loc = new DalroRioLocation(routeData.getCurrentLocation());
            loc.setBearing(bearing);
            mapView.setMyLocation(loc, true);
        }
    }

    /**
     * Only lat, lng, zoom and curLng affect the camera: the map view passes its width, height and
     * density in the first three and its mini map width in curLng. Passing true asks applyCamera for
     * a smooth update.
     */
    public final void updateCamera(int lat, int lng, float zoom, int maxLat, int maxLng, int curLat, int curLng) {
        navigation.getMapController().setMapSize(lat, lng, zoom);
        navigation.getMapController().setBottomMargin(curLng);
        updateCameraState(true);
    }

    public final boolean checkReady(Context context) {
        // The context argument is ignored; readiness comes from the overridable isReady, which
        // returns true by default.
        return isReady();
    }

    protected boolean isReady() {
        return true;
    }

    public final void updateMenuItem(ViewGroup menuGroup) {
        // The item offers the opposite of the current setting: with voice guidance off it shows
        // the unmute icon and the turn-sound-on text.
        NavigationMenuItem menuItemView = (NavigationMenuItem) menuGroup.findViewById(R.id.menu_toggle_mute);
        if (!navigation.getRouteManager().isVoiceGuidanceOn()) {
            menuItemView.setIcon(R.drawable.cmd_unmute);
            menuItemView.setText(context.getString(R.string.turn_sound_on));
        } else {
            menuItemView.setIcon(R.drawable.cmd_mute);
            menuItemView.setText(context.getString(R.string.turn_sound_off));
        }
    }

    public final void buildMenu(MenuVisibilityController menu) {
        // Toggle RMI menu item
        if (DalroRioApp.getInstance().isRmiEnabled(context)) {
            menu.showItem(R.id.menu_start_recording);
        } else {
            menu.hideItem(R.id.menu_start_recording);
        }
        menu.hideItem(R.id.menu_alternate_routes);
        menu.hideItem(R.id.menu_view_other_routes);
        // Without a route the menu offers search, overview and navigate-to. With a route it offers
        // start, view route, view mode, cancel, and whichever sound toggle reverses the current
        // voice setting.
        if (!routeData.hasLastRouteStep()) {
            menu.hideItem(R.id.menu_sound_on);
            menu.hideItem(R.id.menu_sound_off);
            menu.showItem(R.id.menu_search);
            menu.hideItem(R.id.menu_start_nav);
            menu.hideItem(R.id.menu_viewroute);
            menu.showItem(R.id.menu_overview);
            menu.hideItem(R.id.menu_setviewmode);
            menu.showItem(R.id.menu_navigate_to);
            menu.hideItem(R.id.menu_cancel_nav);
        } else {
            if (!navigation.getRouteManager().isVoiceGuidanceOn()) {
                menu.showItem(R.id.menu_sound_on);
                menu.hideItem(R.id.menu_sound_off);
            } else {
                menu.hideItem(R.id.menu_sound_on);
                menu.showItem(R.id.menu_sound_off);
            }
            menu.hideItem(R.id.menu_search);
            menu.showItem(R.id.menu_start_nav);
            menu.showItem(R.id.menu_viewroute);
            menu.hideItem(R.id.menu_overview);
            menu.showItem(R.id.menu_setviewmode);
            menu.hideItem(R.id.menu_navigate_to);
            menu.showItem(R.id.menu_cancel_nav);
        }
        // Widget items are hidden before the subclass hook, so buildMenuExtras may show them. The
        // debug-only items are hidden again after the hook, so no override can reveal them in a
        // non-debug build.
        menu.hideItem(R.id.menu_showWidget);
        menu.hideItem(R.id.menu_hideWidget);
        buildMenuExtras(menu);
        if (!BuildInfo.isDebugBuild()) {
            menu.hideItem(R.id.menu_showWidget);
            menu.hideItem(R.id.menu_prod_config);
            menu.hideItem(R.id.menu_prod_demo);
            menu.hideItem(R.id.menu_hideWidget);
        }
    }

    // ================================================================
    //  Shared private applies and helpers
    // ================================================================

    private void applyMapSettings() {
        // The first flag is true while voice guidance is off; the second passes whether voice is
        // available at all.
        mapView.setVisible(!navigation.getRouteManager().isVoiceGuidanceOn(), navigation.getRouteManager().isVoiceAvailable());
    }

    public final void setMute(boolean mute) {
        ensureReady();
        // The event and the log carry the sound-on value, the inverse of mute. Voice guidance is
        // switched before applyMapSettings, so it reads the new setting.
        EventBus.post(new SingleParamUiEvent("mute", !mute));
        DalroRioLog.logFlag("u", !mute);
        navigation.getRouteManager().setVoiceGuidance(!mute);
        mapView.updateSoundControls();
        mapView.onMuteChanged(mute);
        applyMapSettings();
    }

    private void flushZoomSteps() {
        // Nothing is logged for zero steps. After three zoomIn or zoomOut calls, the next route
        // event logs a count of 3 and resets the counter.
        if (zoomSteps > 0) {
            DalroRioLog.logCount("z", zoomSteps);
            zoomSteps = 0;
        }
    }

    public final void onCompassClicked() {
        ensureReady();
        // The new heading-up value is computed before doRecenter toggles it, so the event reports
        // the mode being switched to. refreshState then picks the camera mode for it.
        boolean enable = !navigation.isHeadingUp();
        EventBus.post(new SingleParamUiEvent("compassButton", enable));
        DalroRioLog.logEvent(enable ? "3" : "2");
        doRecenter();
        refreshState();
    }

    public final void onMarkerTap(MapAnimation marker) {
        ensureReady();
        // Taps and long presses share one event name and one log key; the boolean tells them
        // apart.
        EventBus.post(new ParamUiEvent("marker", marker.getName(), false));
        DalroRioLog.logFlag("t", false);
        doMarkerTap(marker);
    }

    public final void onMarkerLongPress(MapAnimation marker) {
        ensureReady();
        EventBus.post(new ParamUiEvent("marker", marker.getName(), true));
        DalroRioLog.logFlag("t", true);
        doMarkerLongPress(marker);
    }

    public final boolean onKey(KeyEvent event) {
        ensureReady();
        // Only runs the main-thread check; no key is ever consumed.
        return false;
    }

    public final void zoomOut() {
        ensureReady();
        EventBus.post(new UiEvent("zoomOut"));
        // The call is counted even if doZoomOut's move to ZoomState is refused.
        zoomSteps++;
        doZoomOut();
    }

    public final void zoomIn() {
        ensureReady();
        EventBus.post(new UiEvent("zoomIn"));
        zoomSteps++;
        doZoomIn();
    }

    public final boolean onBack() {
        ensureReady();
        EventBus.post(new UiEvent("back"));
        // Returns whether the state machine could go back, through the overridable hasBackStack.
        return hasBackStack();
    }

    public final void showRouteOverview() {
        ensureReady();
        // Needs both a route destination and a current trip; otherwise nothing is posted, logged
        // or changed.
        if (!routeData.hasLastRouteStep() || routeData.getCurrentStep() == null) {
            return;
        }
        EventBus.post(new UiEvent("routeOverview"));
        DalroRioLog.logEvent("r");
        stateManager.transitionTo(RouteOverviewState.INSTANCE, false);
    }

    public final void showLayers(BuildTask layerTask, LayerOptionsListener listener) {
        ensureReady();
        EventBus.post(new UiEvent("layers"));
        DalroRioLog.logFlag("s", !routeData.hasLastRouteStep());
        LayerManager locationSource = navigation.getLocationSource();
        // The layer task is installed as the directions listener before the layer lists are read
        // and shown.
        locationSource.setDirectionsListener(layerTask);

        // Traffic counts as on only when the current state is the traffic state itself, not from a
        // stored setting.
        boolean trafficOn = stateManager.getCurrentState() == TrafficState.INSTANCE;

        mapView.setLayers(locationSource.getDefaultLayers(),
                locationSource.getRecentLayers(),
                routeData.getSegmentIndex(),
                navigation.getMapMode() == MapMode.HYBRID,
                trafficOn,
                navigation.isNightMode(),
                listener);
    }

    public final void showRouteList() {
        ensureReady();
        // Uses the same guard as showRouteOverview.
        if (!routeData.hasLastRouteStep() || routeData.getCurrentStep() == null) {
            return;
        }
        EventBus.post(new UiEvent("viewList"));
        DalroRioLog.logEvent("l");
        stateManager.transitionTo(ViewListState.INSTANCE, false);
    }

    public final void onScroll(float dx, float dy) {
        ensureReady();
        // Gestures pass only the main-thread check before the hook; no event is posted or logged
        // here.
        doScroll(dx, dy);
    }

    public final void onPlaceSelected(GeoPoint point) {
        ensureReady();
        doPlaceSelected(point);
    }

    public final void onScale(float scale, float dx, float dy) {
        ensureReady();
        doScale(scale, dx, dy);
    }

    public final void toggleTraffic(boolean traffic) {
        ensureReady();
        EventBus.post(new SingleParamUiEvent("viewTraffic", traffic));
        DalroRioLog.logFlag("f", traffic);
        applyTraffic(traffic);
    }

    public final void backToLocation() {
        ensureReady();
        EventBus.post(new UiEvent("backToLocation"));
        DalroRioLog.logEvent("n");
        doBackToLocation();
    }

    public final void toggleSatellite(boolean satellite) {
        ensureReady();
        EventBus.post(new SingleParamUiEvent("viewSatellite", satellite));
        DalroRioLog.logFlag("S", satellite);
        applySatellite(satellite);
    }

    public final void openDestination() {
        ensureReady();
        // The destination screen gets ForceNewDestination and the travel mode, which is the
        // route's segment index. REORDER_TO_FRONT brings an existing instance forward instead of
        // stacking a new one.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(context, DestinationActivity.class);
        intent.putExtra("TravelMode", routeData.getSegmentIndex());
        intent.putExtra("ForceNewDestination", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public final void startNavigation(Place place, boolean direct) {
        ensureReady();
        EventBus.post(new SingleParamUiEvent("newDestination", place.getTitle()));
        // Only direct starts are logged, but the event is posted for every start.
        if (direct) {
            DalroRioLog.logEvent("d");
        }
        // The new trip keeps the current travel mode and route options.
        launchNavigation(place, routeData.getSegmentIndex(), routeData.getRouteOverlays());
    }

    private void launchNavigation(Place place, int travelMode, RouteOption[] routeOptions) {
        Intent intent = new Intent();
        intent.setClass(context, NavigationActivity.class);
        intent.setAction("android.intent.action.VIEW");
        // Destination, mode and options travel in the intent's data URI; UserRequestedReroute is
        // always set to true here.
        intent.setData(NavigationUrlHelper.buildUri(place, travelMode, routeOptions));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UserRequestedReroute", true);
        context.startActivity(intent);
    }

    public final void onZoomInButton() {
        ensureReady();
        DalroRioLog.logEvent("+");
        // The button zooms the map view directly without entering ZoomState, unlike zoomIn.
        zoomMapIn();
        refreshState();
    }

    public final void onZoomOutButton() {
        ensureReady();
        DalroRioLog.logEvent("-");
        zoomMapOut();
        refreshState();
        // The route manager hears about the zoom-out only while a route exists.
        if (routeData.hasLastRouteStep()) {
            navigation.getRouteManager().onZoomedOut();
        }
    }

    public final void onTiltToggle() {
        ensureReady();
        // Without a route the tilt toggle does nothing.
        if (routeData.hasLastRouteStep()) {
            navigation.getRouteManager().onTiltToggled();
        }
    }

    public final void onRouteEvent(NavigationStep navigationStep, int tripId) {
        ensureReady();
        // Pending zoom counts are logged on every route event, before the step is announced and
        // the current state refreshes.
        flushZoomSteps();
        sendLocation(navigationStep, tripId);
        refreshState();
    }

    boolean isNotNavigating() {
        // Navigating means a ready location, route following switched on, and a current trip.
        // Callers rely on the last condition to call getCurrentStep without a null check.
        return !(routeData.isLocationReady() && navigation.isFollowingRoute() && routeData.getCurrentStep() != null);
    }

    public final void reportLocation(NavigationStep navigationStep, int tripId) {
        ensureReady();
        // Unlike onRouteEvent, this announces the upcoming step and triggers no refresh.
        if (!isNotNavigating()) {
            navigation.getRouteManager().announceUpcoming(navigationStep, tripId, routeData.getCurrentStep().getRouteId());
        }
    }

    public final void onStepTransition(DirectionsStep fromStep, DirectionsStep toStep) {
        ensureReady();
        doStepTransition(fromStep, toStep);
        refreshState();
    }

    public final void onStepSelected(DirectionsStep step, boolean fromPlayback) {
        ensureReady();
        // A null step is dropped before any event or log.
        if (step == null) {
            return;
        }
        EventBus.post(new SingleParamUiEvent("step", step.getIndex()));
        DalroRioLog.logFlag("p", fromPlayback);
        doStepSelected(step, fromPlayback);
        refreshState();
    }

    public final void onRefresh() {
        ensureReady();
        doRefresh();
        refreshState();
    }

    public final void onRouteChanged(Trip newRoute, Trip oldRoute[]) {
        ensureReady();
        // Route following is switched on for every route change, even one without steps.
        navigation.setFollowingRoute(true);
        if (!newRoute.hasNoSteps() && navigation.getState() != null) {
            // The current step's index carries over to the new route. With index 5 and a new route
            // of 6 steps, step 5 of the new route becomes current; with 5 steps, 5 > 5 fails and
            // the machine moves to ExitState.
            int stepIdx = navigation.getState().getIndex();
            if (newRoute.getStepCount() > stepIdx) {
                DirectionsStep newStep = newRoute.getStep(stepIdx);
                setCurrentStep(newStep);
            } else {
                stateManager.transitionTo(ExitState.INSTANCE, true);
            }
        } else {
            // A route without steps, or no current step, clears the step, resets the route manager
            // and shows the route controls.
            navigation.setState((DirectionsStep) null);
            navigation.getRouteManager().reset();
            mapView.setRouteControlsVisible(true);
        }
        // The hook runs last in both branches, after the current step was updated.
        doRouteChanged(newRoute, oldRoute);
    }

    public final void onRouteNotice(RouteEvent routeEvent) {
        ensureReady();
        showRouteMessage(routeEvent);
    }

    public final void onRouteRerouted(boolean sendLocation) {
        ensureReady();
        DalroRioLog.logEvent(",");
        // The subclass hook runs before the refresh, so the refresh reflects it. The route manager
        // is told last, and only when sendLocation is true.
        onRouteUpdated();
        refreshState();
        if (sendLocation) {
            navigation.getRouteManager().onRerouted();
        }
    }

    public final void onRouteDetail() {
        ensureReady();
        onRouteDetailShown();
        refreshState();
    }

    public final void onRouteReset() {
        ensureReady();
        DalroRioLog.logEvent(".");
        // The default message is replaced by a variant when the route status kind is 1 or 2; any
        // other kind, or no status, keeps the default.
        int messageId = R.string.navigation_ended;
        if (routeData.getRouteStatus() != null) {
            if (routeData.getRouteStatus().getKind() == 1) {
                messageId = R.string.navigation_ended_one;
            } else if (routeData.getRouteStatus().getKind() == 2) {
                messageId = R.string.navigation_ended_two;
            }
        }
        mapView.showText(context.getString(messageId), 1);
        mapView.setGuidanceVisible(false);
        // Clearing the step also clears the turn-arrow overlay; recording is switched on as the
        // final step.
        setCurrentStep((DirectionsStep) null);
        updateOverlays();
        updateStatusBar();
        onTrafficReset();
        DalroRioLog.setRecording(true);
    }

    public final void setViewMode(int viewMode) {
        ensureReady();
        // The mode is stored on the route data before the map view and the hook see it.
        routeData.setViewMode(viewMode);
        mapView.setMode(viewMode, routeData.getSegmentIndex(), routeData.hasLastRouteStep());
        onViewModeChanged(viewMode);
    }

    public void onSearch(Bundle saveBundle, Bounded bounded, BundleResultCallback callback) {
        ensureReady();
        EventBus.post(new UiEvent("search"));
        DalroRioLog.logEvent("?");
        doSearch(saveBundle, bounded);
        // The callback gets the same bundle that doSearch filled, synchronously. This method is
        // not final, so a subclass may replace the whole flow.
        callback.onResult(saveBundle);
    }

    protected void doRecenter() {
        // Base recentering only flips heading-up; the caller's refreshState applies the camera
        // change.
        navigation.toggleHeadingUp();
    }

    protected void doZoomIn() {
        // Zooming happens only if the machine accepts ZoomState; a refused move leaves the zoom
        // unchanged. The 1.0 step and the 330 argument go straight to the map controller.
        if (stateManager.transitionTo(ZoomState.INSTANCE, false)) {
            navigation.getMapController().zoomBy(1.0f, 330);
            updateButtons();
        }
    }

    protected void doZoomOut() {
        if (stateManager.transitionTo(ZoomState.INSTANCE, false)) {
            navigation.getMapController().zoomBy(-1.0f, 330);
            updateButtons();
        }
    }

    protected boolean hasBackStack() {
        return stateManager.goBack();
    }

    protected void doScroll(float dx, float dy) {
        // By default, scroll and scale only move to ZoomState, and the result of the move is
        // ignored.
        stateManager.transitionTo(ZoomState.INSTANCE, false);
    }

    protected void doPlaceSelected(GeoPoint point) {
        mapView.clearMarkerSelection();
        updateButtons();
    }

    protected void doScale(float scale, float dx, float dy) {
        stateManager.transitionTo(ZoomState.INSTANCE, false);
    }

    protected void doMarkerTap(MapAnimation marker) {
        // The map animates to the marker only once ZoomState is entered; refreshState then
        // refreshes the new current state.
        if (!stateManager.transitionTo(ZoomState.INSTANCE, false)) {
            return;
        }
        mapView.setAnimation(marker);
        navigation.getMapController().animateToView(marker);
        refreshState();
    }

    protected void doMarkerLongPress(MapAnimation marker) {
        // A bitmap marker with a current trip selects that trip's final step and opens street
        // view. A layer marker opens its feature's details. Any other marker type is ignored.
        if (marker instanceof BitmapOverlayItem && routeData.getCurrentStep() != null) {
            mapView.clearMarkerSelection();
            Trip route = routeData.getCurrentStep();
            setCurrentStep(route.getStep(route.getStepCount() - 1));
            showStreetView();
        } else if (marker instanceof LayerProvider) {
            ItemDetailsLauncher.launch(context, mapView,
                    ((LayerProvider) marker).getRenderState().getFeature());
        }
    }

    protected void applyTraffic(boolean traffic) {
        // The base behaviour reacts only to turning traffic on; false is left to subclasses.
        if (traffic) {
            stateManager.transitionTo(TrafficState.INSTANCE, false);
        }
    }

    protected void doBackToLocation() {
        stateManager.transitionTo(ExitState.INSTANCE, false);
    }

    protected void applySatellite(boolean satellite) {
        // Turning satellite off picks NIGHT or NORMAL by time of day. The choice is saved per
        // travel mode under SatelliteImagery.
        if (satellite) {
            navigation.setMapMode(MapMode.HYBRID);
        } else if (routeData.isNightTime()) {
            navigation.setMapMode(MapMode.NIGHT);
        } else {
            navigation.setMapMode(MapMode.NORMAL);
        }
        Preferences.forMode(context, TravelModeNames.getModeName(routeData.getSegmentIndex()))
                .put("SatelliteImagery", satellite);
        refreshState();
    }

    protected void zoomMapIn() {
        mapView.zoomIn();
    }

    protected void zoomMapOut() {
        // Auto zoom is switched off even without a route, when no zoom-out follows.
        mapView.setAutoZoom(false);
        if (routeData.hasLastRouteStep()) {
            mapView.zoomOutToRoute();
        }
    }

    protected void sendLocation(NavigationStep navigationStep, int tripId) {
        if (!isNotNavigating()) {
            navigation.getRouteManager().announce(navigationStep, tripId, routeData.getCurrentStep().getRouteId());
        }
    }

    protected void doStepTransition(DirectionsStep fromStep, DirectionsStep toStep) {
        // The default step transition just makes the new step current; fromStep is not used here.
        setCurrentStep(toStep);
    }

    protected void doStepSelected(DirectionsStep step, boolean fromPlayback) {
        // Once DirectionsState is accepted, the selection goes to the state now current; a refused
        // move drops it.
        if (stateManager.transitionTo(DirectionsState.INSTANCE, false)) {
            stateManager.getCurrentState().doStepSelected(step, fromPlayback);
        }
    }

    protected void doRefresh() {
    }

    protected void doRouteChanged(Trip newRoute, Trip[] oldRoutes) {
        // The new trip is shown both as the trip and as the only alternative; oldRoutes is not
        // passed on.
        mapView.setTrips(newRoute, new Trip[]{newRoute});
    }

    protected void showRouteMessage(RouteEvent routeEvent) {
        // Maps RouteEvent to a localized string resource
        int id = getRouteMessageId(routeEvent);
        if (id > 0) {
            mapView.showText(context.getString(id), 1);
        }
    }

    protected final int getRouteMessageId(RouteEvent routeEvent) {
        boolean offRoute = routeEvent.isOffRoute();
        boolean needReroute = routeEvent.needsReroute();
        boolean fromError = routeEvent.isError();

        // Priority order: off-route or reroute first, then error, then a paused type-2 event with
        // detail; anything else gets the generic invalidated message.
        if (offRoute || needReroute) {
            return R.string.route_reroute;
        }
        if (fromError) {
            return R.string.route_error;
        }
        if (routeEvent.getType() == 2 && routeEvent.isPaused() && routeEvent.getDetail() != null) {
            return R.string.route_invalidated_paused;
        }
        return R.string.route_invalidated;
    }

    protected void onRouteUpdated() {
    }

    protected void onRouteDetailShown() {
    }

    protected void onTrafficReset() {
    }

    protected void onViewModeChanged(int viewMode) {
    }

    protected void doSearch(Bundle saveBundle, Bounded bounded) {
        SearchActivity.fillLaunchBundle(saveBundle, routeData, null);
    }

    protected void buildMenuExtras(MenuVisibilityController menu) {
        if (!routeData.hasLastRouteStep()) {
            menu.hideItem(R.id.menu_rmi_navigation);
        } else {
            menu.showItem(R.id.menu_rmi_navigation);
        }
    }

    // ================================================================
    //  Refresh helpers
    // ================================================================

    // Switches to the night map inside tunnels and back once a GPS fix returns.
    private void updateNightMode() {
        MapMode mapMode = navigation.getMapMode();
        DalroRioLocation loc = routeData.getCurrentLocation();
        // Hybrid clears the tunnel flag. Every later switch tests for NORMAL or NIGHT, so a
        // satellite map is never changed here.
        if (mapMode == MapMode.HYBRID) {
            autoNightActive = false;
        }
        if (!TunnelHeartbeat.isInTunnel(loc)) {
            if (!TunnelHeartbeat.isInTunnel(loc) && autoNightActive) {
                // Leaving a tunnel undoes the switch only on a real, unprojected GPS fix. The time
                // since entry is logged, and NIGHT is kept if it is night time anyway.
                if (loc.isGpsFix() && !loc.isProjected()) {
                    autoNightActive = false;
                    DalroRioLog.logCount("T", (int) (SystemClock.elapsedRealtime() - autoNightStart));
                    if (!routeData.isNightTime()) {
                        navigation.setMapMode(MapMode.NORMAL);
                    }
                }
            } else if (routeData.isNightTime() && mapMode == MapMode.NORMAL) {
                // With no tunnel switch pending, the map follows the time of day between NORMAL
                // and NIGHT.
                navigation.setMapMode(MapMode.NIGHT);
            } else if (!routeData.isNightTime() && mapMode == MapMode.NIGHT) {
                navigation.setMapMode(MapMode.NORMAL);
            }
        } else if (mapMode == MapMode.NORMAL) {
            // Entering a tunnel switches only a NORMAL map, and records the start time for the log
            // written on exit.
            navigation.setMapMode(MapMode.NIGHT);
            autoNightActive = true;
            autoNightStart = SystemClock.elapsedRealtime();
        }
        // Overlays follow the mode after any switch above, not the mode read at the start.
        mapView.setBaseMapOverlays(navigation.getMapMode(), navigation.isNightMode());
    }

    private void updateLocation() {
        // Heading mode shows the route bearing on a copy of the location. Otherwise the location's
        // own bearing is shown only when the location is ready and has one.
        if (isHeadingMode()) {
            float bearing = routeData.getBearing();
            DalroRioLocation loc = new DalroRioLocation(routeData.getCurrentLocation());
            loc.setBearing(bearing);
            mapView.setMyLocation(loc, true);
        } else {
            DalroRioLocation loc = routeData.getCurrentLocation();
            boolean validBearing = routeData.isLocationReady() && loc.hasBearing();
            mapView.setMyLocation(loc, validBearing);
        }
        onLocationUpdated();
        mapView.setCurrentRoadName(routeData.getCurrentLocation());
    }

    protected boolean isHeadingMode() {
        // Needs a location and a route bearing, and applies only when the segment index is 2.
        return routeData.getCurrentLocation() != null && routeData.hasBearing() && routeData.getSegmentIndex() == 2;
    }

    protected void onLocationUpdated() {
    }

    private void updateCameraState(boolean smooth) {
        navigation.getMapController().setCameraMode(getCameraMode(), navigation.getMapMode(), routeData.getSegmentIndex());
        applyCamera(smooth);
    }

    private int getCameraMode() {
        // Camera mode is 2 whenever heading-up is off. With heading-up on, computeCameraMode picks
        // 1 when the location is ready and has a bearing, and 2 otherwise.
        if (!navigation.isHeadingUp()) {
            return 2;
        }
        return computeCameraMode();
    }

    protected int computeCameraMode() {
        return (routeData.isLocationReady() && routeData.getCurrentLocation().hasBearing()) ? 1 : 2;
    }

    protected void applyCamera(boolean smooth) {
        // This default ignores the smooth flag; the controller follows the route data directly.
        navigation.getMapController().followNavigation(routeData);
    }

    private void updateOverlays() {
        // Cases in order: no route clears the status, waiting shows the waiting text, arrival
        // shows the arrived marker, and anything else shows the route status. The top text is
        // updated in every case.
        if (!routeData.hasLastRouteStep()) {
            mapView.clearRouteStatus();
        } else if (routeData.isWaitingForRoute()) {
            mapView.showText(context.getString(R.string.waiting_for_route), false);
        } else if (routeData.hasArrived()) {
            boolean isOffRoute = false;
            if (routeData.getCurrentStep() != null) {
                Place dest = routeData.getCurrentStep().getLastStop();
                if (dest != null) {
                    geo.GeoPoint destGeoFix = dest.getPoint();
                    // The arrived flag is set when the current fix is more than 60 from the trip's
                    // last stop, as measured by distanceToE6. With no trip or no stop it stays
                    // false.
                    if (routeData.getCurrentLocation().distanceToE6(destGeoFix) > 60.0f) {
                        isOffRoute = true;
                    }
                }
            }
            mapView.showArrived(isOffRoute);
        } else {
            updateRouteStatus();
        }
        updateTopOverlayText();
    }

    protected void updateRouteStatus() {
        // External routes show fixed text, and a missing status or current step blanks the text.
        // Otherwise the full guidance is drawn, flagged long-distance when more than 4900 remains.
        if (routeData.isExternalRoute()) {
            mapView.showText(context.getString(R.string.external_route), true);
        } else if (routeData.getRouteStatus() == null) {
            mapView.showText("", false);
        } else if (navigation.getState() == null) {
            mapView.showText("", false);
        } else {
            mapView.updateNavigation(routeData, navigation.getState(), isLongDistance(), true);
        }
    }

    protected void updateTopOverlayText() {
        String topText = "";
        Place dest = routeData.getLastRouteStep();
        // The destination's first address line appears only after arrival; otherwise an empty
        // string clears the text.
        if (dest != null && routeData.hasArrived()
                && dest.getAddress() != null && dest.getAddress().getLineCount() > 0) {
            topText = dest.getAddress().getLine(0);
        }
        mapView.setTopOverlayText(topText);
    }

    protected final void setCurrentStep(DirectionsStep step) {
        ensureReady();
        navigation.setState(step);
        Trip route = routeData.getCurrentStep();
        // A null step, no trip, or a step of type 16 gets no turn arrow, and the overlay is
        // cleared with nulls. The arrow's listener sends this step back through TurnArrowListener.
        if (step != null && route != null && step.getType() != 16) {
            mapView.setTurnArrowOverlay(route, step, new TurnArrowListener(this, step));
        } else {
            mapView.setTurnArrowOverlay(null, null, null);
        }
    }

    protected final void updateButtons() {
        boolean prevEnabled = false;
        boolean nextEnabled = false;
        DirectionsStep step = navigation.getState();
        if (step != null) {
            // Previous and next follow the step's neighbours and are both off with no step. Mute
            // is disabled in the street view, overview and list states.
            nextEnabled = step.getNext() != null;
            prevEnabled = step.getPrevious() != null;
        }
        UiState currentState = stateManager.getCurrentState();
        boolean muteEnabled = currentState != StreetViewState.INSTANCE
                && currentState != RouteOverviewState.INSTANCE
                && currentState != ViewListState.INSTANCE;
        mapView.setOptions(nextEnabled, prevEnabled, muteEnabled);
    }

    private void refreshRouteOverlay() {
        updateRouteOverlay();
    }

    protected void updateRouteOverlay() {
        // Returns early with no route or no waypoints, leaving the notification as it was.
        if (!routeData.hasLastRouteStep()) {
            return;
        }
        StepNamer namer = StepNamer.getInstance();
        RouteSegment[] waypoints = routeData.getRouteSteps();
        if (waypoints == null || waypoints.length == 0) {
            return;
        }
        CharSequence statusText = null;
        boolean sendLocation = false;
        boolean enableStreetView = false;
        // Status text is chosen in priority order. Computing a route sets neither flag, a missing
        // or unroutable location enables only street view, and every later case enables both.
        if (routeData.isComputingRoute()) {
            statusText = context.getString(R.string.computing_route);
        } else if (!routeData.isLocationReady()) {
            statusText = context.getString(R.string.no_location);
            enableStreetView = true;
        } else if (routeData.isLocationUnroutable()) {
            statusText = context.getString(R.string.no_location_to_route_from);
            enableStreetView = true;
        } else if (routeData.getRouteStatus() != null) {
            statusText = namer.describe(routeData.getDistanceRemaining(), routeData.getRouteStatus(), routeData.getCurrentStep().getRouteId());
            sendLocation = true;
            enableStreetView = true;
        } else if (routeData.isWaitingForRoute()) {
            statusText = context.getString(R.string.waiting_for_route);
            sendLocation = true;
            enableStreetView = true;
        } else {
            sendLocation = true;
            enableStreetView = true;
        }
        navigation.getNotificationHelper().update(waypoints, routeData.getSegmentIndex(), routeData.getRouteOverlays(),
                statusText, sendLocation, enableStreetView);
    }

    private void refreshViewMode() {
        int viewMode = navigation.getSelectedIndex();
        // An index of -1 means nothing is selected, which hides the panel.
        if (viewMode != -1) {
            mapView.setViewMode(viewMode);
        } else {
            mapView.hidePanel();
        }
    }

    protected void onLayoutChanged() {
    }

    private void updateMapDisplay() {
        mapView.setMode(routeData.getViewMode(), routeData.getSegmentIndex(), routeData.hasLastRouteStep());
    }

    private void updateTrafficMode() {
        // Traffic mode is 2 for any segment index other than 0. For index 0 it is mode 1 without a
        // route, and the overridable setTrafficOff, mode 0 by default, with one.
        if (routeData.getSegmentIndex() != 0) {
            mapView.setTrafficMode(2);
        } else if (!routeData.hasLastRouteStep()) {
            mapView.setTrafficMode(1);
        } else {
            setTrafficOff();
        }
    }

    protected void setTrafficOff() {
        mapView.setTrafficMode(0);
    }

    private void updateStatusBar() {
        // A missing location takes precedence over an unroutable one. Only with a usable location
        // does the status bar get the literal route-status marker and the time remaining.
        if (!routeData.isLocationReady()) {
            mapView.setStatusBarContent(context.getString(R.string.no_location));
        } else if (routeData.isLocationUnroutable()) {
            mapView.setStatusBarContent(context.getString(R.string.no_location_to_route_from));
        } else {
            mapView.setStatusBarContent("__route_status");
            updateTimeRemaining();
        }
    }

    protected void updateTimeRemaining() {
        // Time remaining is passed as -1 once arrived.
        mapView.setTimeRemaining(
                routeData.hasArrived() ? -1 : routeData.getTimeRemaining(),
                routeData.hasLastRouteStep(),
                routeData.getSegmentIndex(), false);
    }

    private boolean isLongDistance() {
        // Compares the raw getDistanceRemaining value with 4900.
        return routeData.getDistanceRemaining() > 4900;
    }

    private void refreshState() {
        // Refreshes whichever state is current after any move the caller made, which may differ
        // from this one.
        stateManager.getCurrentState().refreshAll();
    }

    private final void ensureReady() {
        // Most entry points call this first; the state machine checks that it runs on the main
        // thread.
        stateManager.checkMainThread();
    }

    // ================================================================
    //  Subclass-overridable behavioral hooks
    // ================================================================

    public void onRouteReady(Trip trip) {
    }

    public void onPauseMode() {
        // Hands pause mode to the overview state once the move is accepted; a refused move ignores
        // it.
        if (stateManager.transitionTo(RouteOverviewState.INSTANCE, false)) {
            stateManager.getCurrentState().onPauseMode();
        }
    }

    public void onStopMode() {
    }

    public boolean isSearching() {
        return false;
    }

    public final void showStreetView() {
        ensureReady();
        EventBus.post(new UiEvent("showStreetView"));
        openStreetView();
    }

    protected void openStreetView() {
        // Street view is opened without keeping the current view.
        StreetViewState.INSTANCE.setPreserveView(false);
        stateManager.transitionTo(StreetViewState.INSTANCE, false);
    }

    protected void setMapZoom(int zoomLevel) {
        // The zoom level is stored as the navigation's selected index, which refreshViewMode then
        // shows.
        navigation.setSelectedIndex(zoomLevel);
        refreshViewMode();
    }

    protected void resetCompass() {
        navigation.clearSelectedIndex();
        refreshViewMode();
    }

    public final void enableCompassMode() {
        // Compass mode is set on navigation first, so updateCompass reads the new value.
        navigation.setCompassMode(true);
        updateCompassMode();
    }

    protected void updateCompassMode() {
        mapView.updateCompass();
    }

    public final void startVoiceRecording(EventBus eventBus) {
        ensureReady();
        // A recording already in progress makes this do nothing. The flag is set before playback,
        // so a second call during the wait is ignored too.
        if (navigation.isRecording()) {
            return;
        }
        navigation.setRecording(true);
        // The audio always goes to the same file in the app's files directory.
        File audioFile = new File(context.getFilesDir(), "da_voice-rmi.3gp");
        RmiRecording callback = new RmiRecording(audioFile);
        callback.attach(routeData, navigation);
        // Without an event bus, the recording still attaches to route data but not to events.
        if (eventBus != null) {
            callback.attachEvents(eventBus, mapView);
        }
        // If the route manager is not ready, VoiceCallback runs this call's playVoiceFile step
        // once it is.
        if (navigation.getRouteManager().isReady()) {
            playVoiceFile(audioFile, callback);
        } else {
            navigation.getRouteManager().whenReady(new VoiceCallback(this, audioFile, callback));
        }
    }

    public void checkDnhWarning() {
        // While ShowDNHWarning is true, the default, a dialog is shown and its click confirms.
        // Once the preference is false, confirmation runs directly.
        if (Preferences.getBoolean(context, "ShowDNHWarning", true)) {
            mapView.showDialog(new DnhDialogListener(this));
        } else {
            confirmDnh(mapView);
        }
    }

    void confirmDnh(NavigationCallbacks callbacks) {
        // Confirming clears the warning preference, so the dialog appears at most once until it is
        // set again.
        Preferences.putBoolean(context, "ShowDNHWarning", false);
        // Needs a destination. Its address lines are joined and logged with the current location
        // only when the result is non-empty.
        MultiLineText address = routeData.getLastRouteStep().getAddress();
        String streetAddress = address != null ? address.joinLines() : null;
        if (!StringUtil.isEmpty(streetAddress)) {
            LogFormatter.logLocation(streetAddress, routeData.getCurrentLocation().toE6Point());
        }
        Toast.makeText(context, R.string.please_turn_on_traffic_mode, Toast.LENGTH_SHORT).show();
        // Route controls are hidden on the callbacks passed in; the dialog listener passes the
        // owner's current map view.
        callbacks.setRouteControlsVisible(false);
    }

    void playVoiceFile(File audioFile, RmiRecording voiceEffect) {
        // Each call builds a new VoiceRecorder on the current map view, with an
        // RmiMailSettingListener holding this state and the recording.
        new VoiceRecorder(mapView).start(audioFile, new RmiMailSettingListener(this, voiceEffect));
    }
}
