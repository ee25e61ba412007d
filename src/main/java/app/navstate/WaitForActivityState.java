/*
 * Singleton UI state that hides the navigation view and holds a screen power veto while it waits
 * for the activity, and moves to ExitState once the map view is a NavigationView.
 */
package app.navstate;

import com.google.android.maps.dalrorio.app.NavigationView;
import com.google.android.maps.dalrorio.power.ScreenPowerManager;

public class WaitForActivityState extends UiState {

    public static final WaitForActivityState INSTANCE = new WaitForActivityState();

    private WaitForActivityState() {
    }

    @Override
    public String getStateName() {
        return "WAIT_FOR_ACTIVITY_STATE";
    }

    @Override
    public void enter() {
        navigation.setHidden(true);
        // The veto is keyed "UIState", the same key that WaitForDirectionsState adds.
        ScreenPowerManager.addVeto("UIState");
        onEnter();
    }

    @Override
    public void onEnter() {
        navigation.refresh();
        mapView.setMapViewVisibility(0);
    }

    @Override
    protected void updateRouteOverlay() {
        if (routeData.hasLastRouteStep()) {
            mapView.setController(routeData);
            // Without a satellite overlay, the route line is hidden.
            if (!navigation.getOverlay().isSatellite()) {
                mapView.setRouteVisible(false);
            }
        }
        if (navigation.isNavigating()) {
            mapView.refreshMarkers();
        }
    }

    @Override
    protected void onLayoutChanged() {
        if (mapView instanceof NavigationView) {
            stateManager.transitionTo(ExitState.INSTANCE, true);
        }
    }
}
