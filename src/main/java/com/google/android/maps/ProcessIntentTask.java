/*
 * Deferred task that calls the activity's processIntentAndStartSession. Both flags go unchanged to
 * DeferredTask.
 */
package com.google.android.maps;

import com.google.googlenav.DeferredTask;

class ProcessIntentTask extends DeferredTask {
  final MapsActivity activity;

  ProcessIntentTask(MapsActivity activity, boolean runOnUiThread,
                             boolean pauseWhenInvisible) {
    super(runOnUiThread, pauseWhenInvisible);
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void execute() {
    activity.processIntentAndStartSession();
  }
}
