package app.wizard.dialog;

/**
 * Callback triggered when the user responds to the location consent dialog.
 */
public interface LocationInfoListener {

  /**
   * Invoked when the user acknowledges the message and would like to continue.
   */
  public void onContinue();

  /** Invoked when user hits the back button. */
  public void onBack();
}
