package app.navstate;

/**
 * Singleton state that shows the alternate routes to the destination for the user to pick from.
 */
public class AlternateRoutesState extends UiState {
    public static final AlternateRoutesState INSTANCE = new AlternateRoutesState();

    private AlternateRoutesState() {
    }

    @Override
    public String getStateName() {
        return "ALTERNATE_ROUTES";
    }
}
