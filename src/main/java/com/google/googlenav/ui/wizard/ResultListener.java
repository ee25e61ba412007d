package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

/**
 * Receives a dialog state together with the reporting state.
 */
public interface ResultListener {
  /**
   * source names the dialog the result belongs to.
   */
  void onResult(DialogState source, ReportingState result);
}
