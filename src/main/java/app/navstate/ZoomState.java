package app.navstate;

/**
 * Singleton state pushed when the user zooms, scrolls or taps a marker, so the map stays where the
 * user put it until going back.
 */
public class ZoomState extends UiState {

    public static final ZoomState INSTANCE = new ZoomState();

    private ZoomState() {
    }

    @Override
    public String getStateName() {
        return "ZOOM";
    }
}
