package app.ui.screens;

/**
 * Callbacks for AudienceScreen. The selection and edit calls receive the screen, on which refresh
 * can then be called.
 */
public interface AudienceScreenListener {
  /**
   * Called when the user clicks the done button.
   */
  public void onDone();

  /**
   * Called when the user clicks the acquaintances section.
   */
  public void onAcquaintancesSelected(AudienceScreen screen);

  /**
   * Called when the user presses the back or home button.
   */
  public void onEdit();

  /**
   * Called when the user clicks the circles section.
   */
  public void onCirclesSelected(AudienceScreen screen);

  /**
   * Called when the user clicks the edit button.
   */
  public void onEditRequested(AudienceScreen screen);
}
