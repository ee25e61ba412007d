package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

/**
 * Notifies an observer of changes to the reporting state.
 */
public interface ReportingListener {
  /**
   * Called when a task has been started, before any result. Results arrive through onUpdate.
   */
  void onComplete();

  void onUpdate(ReportingState state);
}
