package app.navstate;

/**
 * Singleton state that shows the traffic view; turning traffic off goes back to the state below.
 */
public class TrafficState extends UiState {

    public static final TrafficState INSTANCE = new TrafficState();

    private TrafficState() {
    }

    @Override
    public String getStateName() {
        return "TRAFFIC";
    }

    @Override
    protected void applyTraffic(boolean traffic) {
        if (!traffic) {
            stateManager.goBack();
        }
    }

    @Override
    protected void setTrafficOff() {
        // Traffic stays shown on the route while this state is current.
        mapView.setTrafficMode(1);
    }
}
