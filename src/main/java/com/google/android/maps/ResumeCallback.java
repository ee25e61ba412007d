/*
 * Task that runs the maps activity's onResumeInternal each time it is invoked.
 */
package com.google.android.maps;

import com.google.googlenav.android.Task;

class ResumeCallback implements Task {
  final MapsActivity activity;

  ResumeCallback(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.onResumeInternal();
  }
}
