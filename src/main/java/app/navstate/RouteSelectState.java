package app.navstate;

/**
 * Singleton state entered once a location is known: it goes on to fetch directions when there is
 * a route to follow, and straight to the navigation view otherwise.
 */
public class RouteSelectState extends UiState {

    public static final RouteSelectState INSTANCE = new RouteSelectState();

    private RouteSelectState() {
    }

    @Override
    public String getStateName() {
        return "ROUTE_SELECT";
    }

    @Override
    protected void onLayoutChanged() {
        if (routeData.hasLastRouteStep()) {
            stateManager.transitionTo(WaitForDirectionsState.INSTANCE, true);
        } else {
            stateManager.transitionTo(WaitForActivityState.INSTANCE, true);
        }
    }
}
