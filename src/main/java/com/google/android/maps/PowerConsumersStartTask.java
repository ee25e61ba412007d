/*
 * Request task whose execute starts a PowerConsumersStopTask. It passes itself as the owner, the
 * shared executor as the callback, and false as the final flag. The started task does the
 * stopping.
 */
package com.google.android.maps;

import task.RequestCallback;
import task.RequestTask;

import com.google.googlenav.ExecutorProvider;

class PowerConsumersStartTask extends RequestTask {
  final MapsActivity activity;

  PowerConsumersStartTask(MapsActivity activity,
                                 RequestCallback callback) {
    super(callback);
    this.activity = activity;
  }

  @Override
  protected void execute() {
    new PowerConsumersStopTask(this,
        ExecutorProvider.getExecutor(),
        activity.getUiThreadHandler(), false).start();
  }
}
