package app.ui.screens;

/**
 * State contract for objects managing confirmation state
 */
public interface ConfirmState {
  /**
   * @return true if the confirmation should be positive, false otherwise.
   */
  public boolean isConfirmed();  
}
