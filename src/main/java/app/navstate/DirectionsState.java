package app.navstate;

import directions2.DirectionsStep;

/**
 * Singleton state that shows one selected step of the route.
 */
public class DirectionsState extends UiState {

    public static final DirectionsState INSTANCE = new DirectionsState();

    private DirectionsState() {
    }

    @Override
    public String getStateName() {
        return "DIRECTIONS";
    }

    @Override
    protected void doStepSelected(DirectionsStep step, boolean fromPlayback) {
        // The base class moves here and hands the step on, so this state only has to show it.
        setCurrentStep(step);
        updateButtons();
    }
}
