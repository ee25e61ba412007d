package app.navstate;

import com.google.android.apps.mapt.R;

/**
 * Singleton state that waits for a first location fix before route selection.
 */
public class WaitForLocationState extends BaseWizard {

    public static final WaitForLocationState INSTANCE = new WaitForLocationState();

    private WaitForLocationState() {
    }

    @Override
    public String getStateName() {
        return "WAIT_FOR_LOCATION";
    }

    @Override
    public void refreshView() {
        navigation.setStatusText(R.string.navigation_interstitial_acquiring_location);
    }

    @Override
    public void checkReady() {
        // The polling check and the location callback test the same condition, so whichever runs
        // first makes the transition.
        if (routeData.getLocation() != null) {
            stateManager.transitionTo(RouteSelectState.INSTANCE, true);
        }
    }

    @Override
    protected void onLocationAvailable() {
        if (routeData.getLocation() != null) {
            stateManager.transitionTo(RouteSelectState.INSTANCE, true);
        }
    }

    @Override
    protected void onExit() {
    }
}
