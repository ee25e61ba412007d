/*
 * Task that sets the startup type to STARTUP_TYPE_REMOTE_STRINGS, then runs onCreateInternal with
 * the saved bundle followed by onResumeInternal. The type is set before both calls.
 */
package com.google.android.maps;

import android.os.Bundle;

import com.google.googlenav.android.Task;

class StartupCallback implements Task {
  final MapsActivity activity;
  final Bundle bundle;

  StartupCallback(MapsActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    activity.startupType = StartupType.STARTUP_TYPE_REMOTE_STRINGS;
    activity.onCreateInternal(bundle);
    activity.onResumeInternal();
  }
}
