package com.google.android.maps.dalrorio.app;

import app.core.SafeIdleTask;

/**
 * Idle task that starts location tracking on the activity.
 */
class ActivityStepTask extends SafeIdleTask {

  final DestinationActivity activity;

  /**
   * name is passed to SafeIdleTask; the task itself only starts location tracking.
   */
  ActivityStepTask(DestinationActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public void runTask() {
    activity.startLocationTracking();
  }
}
