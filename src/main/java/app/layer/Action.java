package app.layer;

/** 
 * An action that can be scheduled for execution.
 */
public interface Action {

    /**
     * Execute the action.
     */
    public void execute();
}
