/*
 * Deferred task that, when run, starts the TaskReporter held in AndroidState's prefetchSettings
 * field.
 */
package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

class JobTask extends DeferredTask {
  final AndroidState outer;

  JobTask(AndroidState outer) {
    super();
    this.outer = outer;
  }

  @Override
  public void execute() {
    outer.prefetchSettings.start();
  }
}
