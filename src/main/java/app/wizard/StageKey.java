package app.wizard;

/**
 * Keys of the wizard stages.
 */
public enum StageKey {
  /**
   * NONE and FINISHED mark the wizard's two ends and have no stage.
   */
  NONE,
  START,
  WELCOME,
  LOCATION_REPORTING_OPT_IN,
  FETCH_CIRCLES,
  SHARING_SETTINGS,
  FINISHED
}
