/*
 * Background task that loads the reporting settings into a ReportingState, requests the profile
 * image for the state's name, and then posts an OptInCompleteRunnable so the manager's listener
 * receives the updated state.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

import task.RequestCallback;
import task.TaskRunner;

class OptInTask extends TaskRunner {

  final ReportingManager manager;

  final ReportingState state;

  OptInTask(
      ReportingManager manager, RequestCallback callback, ReportingState state) {
    super(callback);
    this.manager = manager;
    this.state = state;
  }

  @Override
  public void execute() {
    manager.loadSettings(state);
    manager.showMessage(state);
    // The post comes after both manager calls, so onUpdate sees whatever loadSettings left in the
    // state, even when it failed and left the state unloaded.
    manager.executor.postRunnable(new OptInCompleteRunnable(this), true);
  }
}
