/*
 * Background task that sends the user's reporting choices through syncSettings and then reloads
 * the settings by calling optIn on the same state.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

import task.RequestCallback;
import task.TaskRunner;

class OptOutTask extends TaskRunner {

  final ReportingManager manager;

  final ReportingState state;

  OptOutTask(
      ReportingManager manager, RequestCallback callback, ReportingState state) {
    super(callback);
    this.manager = manager;
    this.state = state;
  }

  @Override
  public void execute() {
    manager.syncSettings(state);
    // optIn marks the state as unloaded and starts an OptInTask, so after a sync the listener
    // receives one more onComplete and then onUpdate.
    manager.optIn(state);
  }
}
