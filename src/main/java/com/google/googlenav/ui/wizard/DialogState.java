package com.google.googlenav.ui.wizard;

/**
 * UI states of the location consent dialogs.
 */
enum DialogState {
  LOCATION_REPORTING_SUMMARY_DIALOG_A,
  LOCATION_REPORTING_OPT_IN_DIALOG_B,
  LOCATION_HISTORY_SUMMARY_DIALOG_C,
  LOCATION_HISTORY_OPT_IN_DIALOG_D,
  /**
   * From here on the values are flow states, not dialogs. UNKNOWN is what the wizard resets to.
   */
  LOADING,
  OPT_IN,
  COMPLETE,
  UNKNOWN,
  CANCELLED
}
