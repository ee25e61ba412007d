/*
 * Coalescing task whose deferred run stops the activity's power consumers and clears
 * arePowerConsumersRunning. It reaches the activity through the owning start task.
 */
package com.google.android.maps;

import task.RequestCallback;

import com.google.googlenav.android.UiThreadHandler;

import log.CoalescingTask;

class PowerConsumersStopTask extends CoalescingTask {
  final PowerConsumersStartTask task;

  PowerConsumersStopTask(PowerConsumersStartTask task,
                                RequestCallback callback, UiThreadHandler uiThreadHandler,
                                boolean forUiThread) {
    super(callback, uiThreadHandler, forUiThread);
    this.task = task;
  }

  @Override
  protected void runDeferred() {
    // Because of the flag check, a repeat run does nothing once the consumers are stopped.
    if (task.activity.arePowerConsumersRunning) {
      task.activity.stopPowerConsumers();
      task.activity.arePowerConsumersRunning = false;
    }
  }

}
