package app.navstate;

/**
 * Singleton state that shows the route over satellite imagery.
 */
public class SatelliteViewState extends UiState {
    public static final SatelliteViewState INSTANCE = new SatelliteViewState();

    private SatelliteViewState() {
    }

    @Override
    public String getStateName() {
        return "SATELLITE_VIEW";
    }
}
