/*
 * Runs on the executor given at construction: it writes the requested flag into the controller's
 * ReportingPrefs and then tells the callback that sharing changed, in that order.
 */
package com.google.googlenav.settings;

import task.RequestCallback;
import task.TaskRunner;

class SharingUpdateTask extends TaskRunner {
  final SharingUpdateListener parent;

  SharingUpdateTask(SharingUpdateListener parent, RequestCallback executor) {
    super(executor);
    this.parent = parent;
  }

  @Override
  public void execute() {
    parent.controller.reporting.setEnabled(parent.enabled);
    parent.controller.callback.onSharingChanged(parent.enabled);
  }
}
