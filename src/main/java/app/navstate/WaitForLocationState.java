/*
 * Singleton UI state that shows the acquiring-location text and moves to RouteSelectState as soon
 * as a current location exists, checking on both layout changes and location updates.
 */
package app.navstate;

import com.google.android.apps.mapt.R;

public class WaitForLocationState extends UiState {

    public static final WaitForLocationState INSTANCE = new WaitForLocationState();

    private WaitForLocationState() {
    }

    @Override
    public String getStateName() {
        return "WAIT_FOR_LOCATION";
    }

    @Override
    public void onEnter() {
        navigation.setStatusText(R.string.navigation_interstitial_acquiring_location);
    }

    @Override
    protected void onLayoutChanged() {
        // With a null location the state stays put, so a later location update can trigger the
        // move.
        if (routeData.getCurrentLocation() != null) {
            stateManager.transitionTo(RouteSelectState.INSTANCE, true);
        }
    }

    @Override
    protected void onLocationUpdated() {
        if (routeData.getCurrentLocation() != null) {
            stateManager.transitionTo(RouteSelectState.INSTANCE, true);
        }
    }

    @Override
    public void onExit() {
    }
}
