/*
 * Enables the preference store, then queues a MenuRunnable on the controller's task queue. That
 * runnable reaches the activity through this one.
 */
package com.google.android.maps;

import com.google.googlenav.common.Config;

class StartupRunnable implements Runnable {
  final MapsActivity activity;

  StartupRunnable(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Config.getInstance().getPreferenceStore().setEnabled(true);
    activity.getController().getTaskQueue().postRunnable(new MenuRunnable(this), false);
  }
}
