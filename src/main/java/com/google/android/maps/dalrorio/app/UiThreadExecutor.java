/*
 * Scheduler that sends work to the activity. post uses runOnUiThread, which runs the task at once
 * when already on the UI thread and queues it otherwise. Delayed posts and removals go to the
 * activity's own methods.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.power.RunnableScheduler;

class UiThreadExecutor implements RunnableScheduler {
  final NavigationService service;
  final NavigationActivity activity;

  UiThreadExecutor(NavigationService service, NavigationActivity activity) {
    this.service = service;
    this.activity = activity;
  }

  @Override
  public void post(Runnable runnable) {
    activity.runOnUiThread(runnable);
  }

  @Override
  public void postDelayed(Runnable runnable, long delayMillis) {
    activity.postDelayed(runnable, delayMillis);
  }

  @Override
  public void removeCallbacks(Runnable runnable) {
    activity.removeCallbacks(runnable);
  }
}
