/*
 * Deferred task that has the activity's intent processor handle the launch intent. Both
 * constructor flags go unchanged to DeferredTask.
 */
package com.google.android.maps;

import com.google.googlenav.DeferredTask;

class IntentProcessorTask extends DeferredTask {
  final MapsActivity activity;

  IntentProcessorTask(MapsActivity activity, boolean runOnUiThread,
                             boolean pauseWhenInvisible) {
    super(runOnUiThread, pauseWhenInvisible);
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void execute() {
    activity.intentProcessor.handleLaunchIntent();
  }
}
