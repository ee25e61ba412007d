/*
 * Passes the task's ReportingState to the manager's listener through onUpdate; OptInTask posts it
 * once the settings have been loaded.
 */
package com.google.googlenav.ui.wizard;

class OptInCompleteRunnable implements Runnable {
  final OptInTask task;

  OptInCompleteRunnable(OptInTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.manager.listener.onUpdate(task.state);
  }
}
