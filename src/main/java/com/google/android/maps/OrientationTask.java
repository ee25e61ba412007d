/*
 * Deferred task that initializes the activity's orientation provider, if one exists. It starts the
 * provider only when the task is not paused at run time, so a paused task leaves it initialized
 * but stopped. The sensor trigger goes to DeferredTask.
 */
package com.google.android.maps;

import com.google.googlenav.DeferredTask;
import com.google.googlenav.SensorTrigger;

class OrientationTask extends DeferredTask {
  final MapsActivity activity;

  OrientationTask(MapsActivity activity,
                         boolean runOnUiThread, boolean pauseWhenInvisible,
                         SensorTrigger sensorTrigger) {
    super(runOnUiThread, pauseWhenInvisible, sensorTrigger);
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void execute() {
    if (activity.orientationProvider != null) {
      activity.orientationProvider.initialize();
      if (!isPaused()) {
        activity.orientationProvider.start();
      }
    }
  }
}
