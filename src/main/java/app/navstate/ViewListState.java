package app.navstate;

/**
 * Singleton state that shows the route as a list of steps.
 */
public class ViewListState extends UiState {

    public static final ViewListState INSTANCE = new ViewListState();

    private ViewListState() {
    }

    @Override
    public String getStateName() {
        return "VIEW_LIST";
    }
}
