package app.wizard.stage;

/**
 * Determines which action the navigator should take with the stage.
 */
public enum StageResult {
  /**
   * Advance to the next stage.
   */
  ADVANCE,

  /**
   * Regress to the previous stage.
   */
  REGRESS,

  /**
   * The stage has not completed and it has provided a dialog to be
   * displayed.
   */
  DIALOG,

  /**
   * Nothing should be done with the stage yet.
   */
  NONE
}
