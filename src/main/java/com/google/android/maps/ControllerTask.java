/*
 * Deferred task that initializes the maps activity's controller when the task runs.
 */
package com.google.android.maps;

import com.google.googlenav.DeferredTask;

class ControllerTask extends DeferredTask {

  final MapsActivity activity;

  ControllerTask(MapsActivity activity) {
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void execute() {
    activity.getController().initialize();
  }
}
