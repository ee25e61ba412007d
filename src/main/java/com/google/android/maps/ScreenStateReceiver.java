package com.google.android.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

  final MapsActivity activity;

  ScreenStateReceiver(MapsActivity activity) {
    this.activity = activity;
  }

  /**
   * Handles a broadcast related to screen wakeup or shutoff by updating the
   * startup type or stopping power consumers.
   * 
   * @param context The context, typically the one that's registered using
   *        registerReceiver(BroadcastReceiver, IntentFilter).
   * @param intent Contains either ACTION_SCREEN_ON or ACTION_SCREEN_OFF.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // getAction() must be non-null, because equals is called on it.
    if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      // Only record that the screen has been turned on.
      activity.startupType = StartupType.STARTUP_TYPE_SCREEN_ON;
    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
      // Stops power consumers at once instead of waiting. Clearing the flag keeps
      // PowerConsumersStopTask from stopping them again.
      activity.stopPowerConsumers();
      activity.arePowerConsumersRunning = false;
      if (activity.stopPowerConsumersTask != null) {
        // Power consumers are already stopped, so the pending stop task is cancelled.
        activity.stopPowerConsumersTask.cancel();
        // Cleared so that the task is never cancelled twice.
        activity.stopPowerConsumersTask = null;
      }
    }
  }
}
