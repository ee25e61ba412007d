package app.wizard.stage;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Encapsulates the concept of a wizard stage, connecting the previous and next steps as well as an
 * optional dialog displayed by the stage.
 */
public abstract class Stage {

  /**
   * Keys must be unique within one wizard; StageWizard rejects duplicates.
   */
  private final Object key;

  public Stage(Object key) {
    this.key = key;
  }

  /** Returns the key to use when resolving this stage. */
  public final Object getKey() {
    return key;
  }

  /**
   * Returns the key of the stage to navigate to if user continues through
   * the wizard.
   */
  public abstract Object getNextStage();

  /**
   * Returns the key of the stage to navigate to if user goes back.
   */
  public abstract Object getPreviousStage();

  /**
   * Returns the dialog associated with this stage, or null if it has none.
   */
  public MapsDialogActivity getDialog() {
    // A null dialog leaves the current one in place, so stages that return DIALOG must override
    // this.
    return null;
  }

  /** Returns the result indicating how the wizard should handle this stage. */
  public abstract StageResult getResult();
}
