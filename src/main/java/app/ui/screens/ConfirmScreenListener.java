package app.ui.screens;

/**
 * Interface for handling user interaction with the simple confirm screen.
 */
public interface ConfirmScreenListener {
  /**
   * Called when the user confirms something.
   */
  public void onConfirm();
  
  /**
   * Called when the user wishes to leave the screen.
   */
  public void onBack();
}
