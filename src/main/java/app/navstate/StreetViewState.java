package app.navstate;

/**
 * Singleton state that shows street-level imagery of the current step.
 */
public class StreetViewState extends UiState {

    public static final StreetViewState INSTANCE = new StreetViewState();

    /** When false, the next entry shows the current step again instead of the last view. */
    private boolean preserveView;

    private StreetViewState() {
    }

    @Override
    public String getStateName() {
        return "STREET_VIEW";
    }

    public void setPreserveView(boolean preserveView) {
        this.preserveView = preserveView;
    }

    @Override
    public void onEnter() {
        if (!preserveView) {
            mapView.setNavigationImageStep(navigation.getState());
            preserveView = true;
        }
    }
}
