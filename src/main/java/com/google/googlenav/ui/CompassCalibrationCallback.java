/*
 * Stores the loaded calibration flag on the tracker and queues another calibration check.
 */
package com.google.googlenav.ui;

import com.google.googlenav.friend.IntResultCallback;

/*package*/ class CompassCalibrationCallback implements IntResultCallback {
  final LocationTracker tracker;
  CompassCalibrationCallback(LocationTracker tracker) {
    this.tracker = tracker;
  }
  @Override
  public void onValue(int reason) {
      // A non-null value makes the queued check skip reloading the preference; only 1 counts as
      // shown.
      tracker.hasShownCalibrate = Boolean.valueOf(reason == 1);
      tracker.host.getTaskQueue()
          .postRunnable(new CompassCalibrationRunnable(this), true);
  }
}
