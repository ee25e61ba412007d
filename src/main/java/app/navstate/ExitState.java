package app.navstate;

/**
 * Singleton state at the end of the start-up sequence, in which the navigation view runs with
 * the base behaviour; the other views are pushed on top of it.
 */
public class ExitState extends UiState {

    public static final ExitState INSTANCE = new ExitState();

    private ExitState() {
    }

    @Override
    public String getStateName() {
        return "EXIT";
    }
}
