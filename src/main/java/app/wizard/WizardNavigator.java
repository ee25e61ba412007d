package app.wizard;

/**
 * Interface that allows contained dialog to navigate through the wizard.
 */
public interface WizardNavigator {
  /**
   * Called by dialog currently being viewed to advance to the next stage.
   */
  public void advance();

  /**
   * Called by currently visible dialog to revert to the previous stage. This
   * may close the wizard if there is no previous stage.
   */
  public void regress();
}
