/*
 * Sits between the navigation UI and a shared state machine of navigation states. The listener
 * objects wired in bindView each hold this handler, and the shown ones call back into it; most
 * methods then forward to whichever state is current. initialize must run first, because it
 * fetches the state machine, creates the null default view and enters the wait-for-location state.
 * attachActivity and attachView then bind a real view. detach drops the activity and view, so
 * methods guarded by a view check skip their work. Most public methods assert the main thread
 * through the state machine before delegating.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.maps.dalrorio.power.ScreenPowerManager;

import app.eventlog.EventBus;
import geo.Bounded;
import app.geometry.BuildTask;
import util.Logger;
import directions2.RouteFetcher;
import directions2.DirectionsStep;
import directions2.RouteSegment;
import directions2.Trip;
import app.navstate.ExitState;
import app.navstate.StateMachine;
import app.navstate.UiState;
import app.navstate.WaitForActivityState;
import app.navstate.WaitForLocationState;

/**
 * Handles all UI events.
 * If you want to respond to a UI change, implement a method here.
 */
public class UIEventHandler {

    /**
     * Fallback NullNavigationListener created in initialize. resume swaps it back in as the active
     * view.
     */
    private NavigationCallbacks defaultView;
    /**
     * View that receives the map controller, the UiState binding and dialogs. It is the default
     * until attachView makes it the attached view.
     */
    private NavigationCallbacks activeView;
    /**
     * Source of the current step, map controller, route manager and location source. It is set in
     * initialize.
     */
    NavigationState controller;
    private EventBus stateListener;
    /**
     * Shared state machine. It is null until initialize, so any earlier call that reaches
     * checkNavigator or getCurrentState fails.
     */
    StateMachine navigator;
    /**
     * Currently bound view, compared by reference in attachView so listeners are wired only when
     * the view changes. detach clears it.
     */
    NavigationView mapView;
    /**
     * Route progress: segment index, last route step, mock location, and starting and stopping
     * navigation.
     */
    NavigationController routeState;
    /**
     * Hosting activity, or null after detach. It is used for street view, finishing navigation and
     * the permission check.
     */
    NavigationActivity activity;
    /**
     * Handler behind post, postDelayed and removeCallbacks. It is created with this object, so
     * those methods work even before initialize.
     */
    private final Handler handler = new NavigationServiceHandler();

    public UIEventHandler() {
    }

    public void initialize(Context context, NavigationState controller, RouteFetcher routeFetcher,
                           NavigationController routeManager, EventBus stateListener) {
        // Fields must be set before UiState.initAll, which receives the null view as the active
        // view along with the controller and route manager.
        this.routeState = routeManager;
        this.defaultView = new NullNavigationListener();
        this.activeView = this.defaultView;
        this.controller = controller;
        this.stateListener = stateListener;

        UiState.initAll(context, controller, activeView, routeManager, routeFetcher);
        navigator = StateMachine.getInstance();

        // The state machine is fetched first, so the first transition always goes to the
        // wait-for-location state.
        navigator.transitionTo(WaitForLocationState.INSTANCE, true);
    }

    /**
     * The UIEventHandler is not tied to any one activity or mapview.
     * It keeps a reference to them for as long as they're active and lets itself
     * go to the gc when they're not.
     */
    public void attachActivity(NavigationActivity activity) {
        this.activity = activity;
        if (activity != null) {
            attachView(activity.getView());
            // Segment index 2 locks orientation with SCREEN_ORIENTATION_NOSENSOR. Any other index
            // leaves orientation unspecified.
            if (routeState.getSegmentIndex() == 2) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        // A state still waiting for an activity moves to the exit state, whether the passed
        // activity is real or null.
        if (navigator.getCurrentState() == WaitForActivityState.INSTANCE) {
            navigator.transitionTo(ExitState.INSTANCE, true);
        }
        // Runs on every call, after any state transition, even when activity is null.
        routeState.stopNavigation();

    }

    public void resume() {
        // When the current state is inactive, activity must be set, since finishNavigation is
        // called on it.
        if (!navigator.getCurrentState().isActive()) {
            activity.finishNavigation();
        } else {
            routeState.startNavigation();
            // The current state gets onExit. Then the null default view replaces the real one and
            // is rebound, so later state output goes to the null view.
            navigator.getCurrentState().onExit();
            activeView = defaultView;
            activeView.setMapController(controller.getMapController());
            UiState.bindMapView(activeView);
        }
    }

    public void attachView(NavigationView view) {
        // Re-attaching the same view skips bindView, so listeners are not recreated, but the state
        // callbacks below still run each time.
        if (view != mapView) {
            mapView = view;
            bindView(mapView);
        }

        // Order is onStart, then the view is swapped in and bound, then onEnter, onStop,
        // refreshLocation and refreshAll. The state therefore sees the new view before onEnter.
        navigator.getCurrentState().onStart();
        activeView = mapView;
        activeView.setMapController(controller.getMapController());
        UiState.bindMapView(activeView);
        navigator.getCurrentState().onEnter();

        navigator.getCurrentState().onStop();

        navigator.getCurrentState().refreshLocation();
        navigator.getCurrentState().refreshAll();

    }

    public void detach() {
        // Only these two references are cleared. activeView still holds the last view it was
        // given.
        activity = null;
        mapView = null;
    }

    public boolean onBackPressed(NavigationActivity activity) {
        // The activity argument is ignored. The result is whatever the current state's onBack
        // returns.
        return navigator.getCurrentState().onBack();
    }

    public void addToContainer(ViewGroup container) {
        // The current state decides what menu item to put in the container.
        navigator.getCurrentState().updateMenuItem(container);
    }

    public void addOverlay(MenuVisibilityController overlay) {
        // The current state builds its menu into the overlay.
        navigator.getCurrentState().buildMenu(overlay);
    }

    /**
     * Passes whether voice guidance is on, which mutes it when on, so each call flips it.
     */
    public void toggleTraffic() {
        setNavigationMode(controller.getRouteManager().isVoiceGuidanceOn());
    }

    public void showListView() {
        checkNavigator();
        navigator.getCurrentState().showRouteList();
    }

    public void openStreetView() {
        checkNavigator();
        navigator.getCurrentState().showStreetView();
    }

    public void launchStreetView() {
        // trip is read before the null check. It is only used when the route is blocked or the
        // step type is 16.
        Trip trip = routeState.getCurrentStep();
        DirectionsStep next = controller.getState();
        if (next == null) {
            // With no current step, an unblocked route logs a warning and gives up, while a
            // blocked one falls back to the trip's last step.
            if (!routeState.isStateBlocked()) {
                Logger.warn("UIEventHandler", "Unable to show street view: no step");
                return;
            } else {
                next = trip.getStep(trip.getStepCount() - 1);
            }
        }
        // Steps of type 16 open street view facing the point of the trip's last stop. All others
        // open at the step itself.
        if (next.getType() == 16) {
            StreetViewLauncher.launchStreetViewFacing(activity, next,
                    trip.getLastStop().getPoint());
        } else {
            StreetViewLauncher.launchStreetView(activity, next);
        }
    }

    public void recenter() {
        checkNavigator();
        navigator.getCurrentState().backToLocation();
    }

    public void showOverview() {
        // No main-thread check here, unlike its neighbours.
        navigator.getCurrentState().openDestination();
    }

    public void showSettings() {
        checkNavigator();
        navigator.getCurrentState().showRouteOverview();
    }

    public void showRouteSelection(BuildTask routes) {
        checkNavigator();
        // A new NavigationPanelListener wrapping this handler goes along with the routes.
        navigator.getCurrentState().showLayers(routes, new NavigationPanelListener(this));
    }

    /**
     * Does nothing without a view. Otherwise it pushes the current mute state (voice guidance off)
     * into setNavigationMode again, which applies the map settings anew.
     */
    public void updateMapPosition() {
        if (mapView != null) {
            boolean navigationMode = !controller.getRouteManager().isVoiceGuidanceOn();
            setNavigationMode(navigationMode);
        }
    }

    public void setOverlayMode(boolean overlayMode) {
        if (overlayMode) {
            // Entering overlay mode sets the satellite flag off through setAutoZoom, sets traffic
            // mode 2 and removes all layers. Leaving it changes none of these.
            setAutoZoom(false);
            applyTrafficMode(false);
            clearLayers();
        }
        // Runs in both cases. It reapplies the mute state only when a view is bound.
        updateMapPosition();
    }

    public void toggleLayerItem(Layer layer) {
        checkNavigator();
        // The layer's own isActive flag picks add or remove, so calling this repeatedly toggles
        // it.
        if (layer.isActive()) {
            controller.getLocationSource().removeLayer(layer);
        } else {
            controller.getLocationSource().addLayer(layer);
        }
    }

    public void clearLayers() {
        checkNavigator();
        controller.getLocationSource().removeAllLayers();
    }

    public void setAutoZoom(boolean isChecked) {
        checkNavigator();
        // Passes the flag to the current state's toggleSatellite.
        navigator.getCurrentState().toggleSatellite(isChecked);
    }

    public void applyTrafficMode(boolean isChecked) {
        checkNavigator();
        // Without a view, neither the shared default nor any view changes. Example:
        // setOverlayMode(true) calls this with false, so both get mode 2.
        if (mapView != null) {
            final int newMode;
            if (isChecked) {
                newMode = 1;
            } else {
                newMode = 2;
            }
            // Stored as the default in NavigationMapView as well as on the bound view.
            NavigationMapView.setDefaultTrafficMode(newMode);
            mapView.setTrafficMode(newMode);
        }
    }

    public void setDayNightMode(boolean isChecked) {
        checkNavigator();
        // TrafficButtonClickListener is the shown caller.
        navigator.getCurrentState().toggleTraffic(isChecked);
    }

    public void setNavigationActive(boolean checked) {
        checkNavigator();
        // true enables mock location on the route state and false disables it.
        if (checked) {
            routeState.enableMockLocation();
        } else {
            routeState.disableMockLocation();
        }
    }

    public void showRouteSummary() {
        checkNavigator();
        navigator.getCurrentState().onCompassClicked();
    }

    public void showStep(DirectionsStep step, boolean updateState) {
        checkNavigator();
        // updateState is passed through unchanged. The next and previous step buttons pass false.
        navigator.getCurrentState().onStepSelected(step, updateState);
    }

    public boolean checkLocationPermission() {
        checkNavigator();

        // Check RmiAuth
        boolean rmiEnabled = DalroRioApp.getInstance().isRmiEnabled((Context) activity);

        if (rmiEnabled) {
            // Voice recording gets the event bus passed to initialize.
            navigator.getCurrentState().startVoiceRecording(stateListener);
        }

        return rmiEnabled;
    }

    private void showExitDialog() {
        // Both dialog outcomes are wired: a button click ends navigation, while a cancel has the
        // state refreshAll.
        DialogInterface.OnClickListener dialogClick = new DialogCancelClickListener(this);
        DialogInterface.OnCancelListener dialogCancel = new DialogCancelListener(this);

        activeView.showDialog(dialogClick, dialogCancel);
    }

    public void onBackButton() {
        checkNavigator();

        // Checks in priority order: an open detail, then touch interception, then the state's own
        // back handling. Only when the state declines does it exit.
        if (mapView != null && mapView.isDetailShown()) {
            // Disabling then re-enabling restores overlays, compass and controls while keeping
            // interception on, with a fresh listener and panel choice.
            disableTouchInterception();
            enableTouchInterception();
        } else if (mapView != null && mapView.isInterceptingTouches()) {
            disableTouchInterception();
        } else if (!navigator.getCurrentState().onBack()) {
            // With a last route step the user is asked through the exit dialog. Otherwise
            // navigation finishes at once if an activity is attached.
            if (routeState.hasLastRouteStep()) {
                showExitDialog();
            } else {
                if (activity != null) {
                    activity.finishNavigation();
                }
            }
        }
    }

    public void toggleTouchInterception() {
        checkNavigator();

        // Does nothing without a view. Otherwise it flips interception based on what the view
        // reports.
        if (mapView != null) {
            if (!mapView.isInterceptingTouches()) {
                enableTouchInterception();
            } else {
                disableTouchInterception();
            }
        }
    }

    public void enableTouchInterception() {
        if (mapView != null) {
            // The navigation panel shows only when there is a last route step.
            if (routeState.hasLastRouteStep()) {
                mapView.showNavigationPanel();
            } else {
                mapView.hideNavigationPanel();
            }

            // The veto key must match the one removed in disableTouchInterception.
            ScreenPowerManager.addVeto("UIEventHandler");

            // Each enable installs a new OutsideTouchListener. Disabling sets the listener to
            // null.
            mapView.setOnInterceptTouchListener(new OutsideTouchListener(this));
        }
    }

    public void disableTouchInterception() {
        if (mapView != null) {
            // Reverses enableTouchInterception, then hides overlays and compass and brings back
            // the map controls.
            ScreenPowerManager.removeVeto("UIEventHandler");
            mapView.setOnInterceptTouchListener(null);
            mapView.hideMapOverlays();
            mapView.hideCompass();
            mapView.showMapControls();
        }
    }

    public void resetView() {
        if (mapView != null) {
            // Unlike most methods, the thread check only runs when a view is bound.
            checkNavigator();
            mapView.hideMapOverlays();
            mapView.showMapControls();
            mapView.resetOverlays();
        }
    }

    public void showRouteIfNeeded() {
        checkNavigator();
        // A searching state leaves the screen as it is. Any other state gets the exit dialog.
        if (!navigator.getCurrentState().isSearching()) {
            showExitDialog();
        }
    }

    public void zoomOut() {
        checkNavigator();
        navigator.getCurrentState().zoomOut();
    }

    public void zoomIn() {
        checkNavigator();
        navigator.getCurrentState().zoomIn();
    }

    public void restoreState(Bundle savedInstanceState, Bounded drawable, BundleResultCallback listener) {
        checkNavigator();
        // The saved bundle, the bounded drawable and the callback go unchanged to the state's
        // onSearch.
        navigator.getCurrentState().onSearch(savedInstanceState, drawable, listener);
    }

    /**
     * Runs when the speech engine lacks its language data: offers to install the data. Does
     * nothing while no activity shows a view.
     */
    public void update() {
        if (mapView != null && activity != null) {
            // activeView shows the dialog with a TtsInstallClickListener for its button.
            activeView.showDialog(new TtsInstallClickListener(this));
        }
    }

    public void setRouteTarget(RouteSegment result) {
        // false is the second flag here, where RerouteClickListener passes true. There is no
        // main-thread check.
        navigator.getCurrentState().startNavigation(result, false);
    }

    public final void releaseNavigator() {
        // Has the current state enable compass mode. There is no main-thread check.
        navigator.getCurrentState().enableCompassMode();
    }

    /**
     * Wires one new listener per control, each holding this handler. It is only called from
     * attachView when the view changes, so re-attaching the current view does not wire it again.
     */
    private void bindView(NavigationView mapView) {

        // The view's layer manager is the same location source that toggleLayerItem and
        // clearLayers edit.
        mapView.setLayerManager(controller.getLocationSource());

        mapView.getMapView().setOnSizeChangedListener(new NavigationMapListener(this));
        mapView.setMapGestureListener(new NavigationMapGestureListener(this));
        mapView.setNavigationImageViewClickListener(
                new NavigationClearSelectionClickListener(this));
        mapView.setLoadingDialogListeners(new NavigationCancelListener(this));
        mapView.setListItemClickListener(new NavigationItemClickListener(this));
        mapView.setTopBarClickListeners(
                new NavigationRecenterClickListener(this),
                new NextStepClickListener(this),
                new PreviousStepClickListener(this),
                new StateRouteSelectionListener(this));
        // The mute button gets TrafficToggleClickListener, which flips voice guidance through
        // setNavigationMode.
        mapView.setMuteButtonClickListener(new TrafficToggleClickListener(this));
        mapView.setZoomButtonClickListeners(
                new ZoomInClickListener(this), new ZoomOutClickListener(this));
        // This button takes a touch listener rather than a click listener, so ButtonTouchListener
        // tracks press, drag-out and release itself.
        mapView.setAlternateRouteButtonTouchListener(new ButtonTouchListener(this));
        mapView.setRouteOptionsButtonClickListener(new RouteOptionsClickListener(this));
        mapView.setStreetViewButtonClickListener(new StreetViewClickListener(this));
        mapView.setStreetViewLaunchButtonClickListener(new StreetViewLaunchClickListener(this));
        mapView.setCompassTapListener(new CompassTapListener(this));
        mapView.setMarkerTapListener(new MarkerTapListener(this));
        mapView.setLabelTapListener(new LabelTapListener(this));
        mapView.setBubbleTapListener(new BubbleTapListener(this));
        mapView.setBackToMyLocationButtonClickListener(new BackToMyLocationClickListener(this));

        mapView.setListViewButtonClickListener(new ListViewClickListener(this));
        mapView.setMapViewKeyListener(
                new NavigationKeyListener(this, mapView.getContext()));
        // The traffic button drives setDayNightMode, separate from the mute button above.
        mapView.setTrafficButtonClickListener(new TrafficButtonClickListener(this));
        mapView.setRerouteToDestinationButtonListener(new RerouteClickListener(this));
        mapView.setDestinationNotHereButtonListener(new DestinationNotHereClickListener(this));

        mapView.setRouteOverviewButtonListener(new NavigationPlayClickListener(this));
        mapView.setExitButtonListener(new NavigationFinishClickListener(this));
        mapView.setCloseActivityListener(new NavigationRefreshClickListener(this));
        mapView.setDestinationButtonListener(new NavigationHideClickListener(this));
        mapView.setLayersButtonListener(new LayersClickListener(this));

        mapView.setVoiceSearchButtonListener(new NavigationVoiceClickListener(this));
        mapView.setSpeechInstallButtonListener(new TtsInstallClickListener(this));
    }

    public void setNavigationMode(boolean isChecked) {
        checkNavigator();
        // true mutes. Example: with voice guidance on, toggleTraffic passes true and mutes it, and
        // the next call passes false.
        navigator.getCurrentState().setMute(isChecked);
    }

    public void post(Runnable r) {
        // Queues r on the handler. removeCallbacks only drops pending posts of the same Runnable
        // instance.
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    private final void checkNavigator() {
        // Delegates the main-thread check to the state machine. navigator must already be set by
        // initialize.
        navigator.checkMainThread();
    }

}
