/*
 * Queued task that reruns the tracker's compass calibration check once the stored flag is known.
 */
package com.google.googlenav.ui;

/*package*/ class CompassCalibrationRunnable implements Runnable {
  final CompassCalibrationCallback callback;
  CompassCalibrationRunnable(CompassCalibrationCallback cb) {
    this.callback = cb;
  }
  @Override
  public void run() {
    callback.tracker.showCompassCalibrationIfNeeded();
  }
}
