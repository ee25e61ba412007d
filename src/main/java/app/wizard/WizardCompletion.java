package app.wizard;

/**
 * An object that can be notified to take action after the wizard completes.
 */
public interface WizardCompletion {

  /**
   * Called when regress reaches a stage whose previous key is NONE.
   */
  public void cancel();

  public void finish(LocationSettings settings);
}
