/*
 * A TaskRunner built with the given callback; execute only updates the
 * "UOCT_SET_OR_LAST_NOTIFICATION" timestamp, and the parent reference is only stored.
 */
package com.google.googlenav.settings;

import log.Timestamps;
import task.RequestCallback;
import task.TaskRunner;

class SetOrLastNotificationTask extends TaskRunner {
  final UseCachedTilesClickListener parent;
  SetOrLastNotificationTask(UseCachedTilesClickListener parent, RequestCallback callback) {
    super(callback);
    this.parent = parent;
  }
  @Override
  public void execute() {
    Timestamps.update("UOCT_SET_OR_LAST_NOTIFICATION");
  }
}
