package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;

class StartupTimingTask implements Runnable {
  final BaseAndroidView view;

  /** The map view whose first frame has been drawn, the GL view's or the canvas view's. */
  StartupTimingTask(BaseAndroidView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Hide the splash screen.
    View splashScreen = view.getRootView().findViewById(
        2131755752);
    // The splash view must exist under the root view, or this throws NullPointerException.
    splashScreen.setVisibility(View.GONE);
    // Both startup phases run the same startup task with the same timing arguments, and
    // STARTUP_COMMON is queued before STARTUP_GMM.
    DeferredTaskQueue.runDelayed(StartupStage.STARTUP_COMMON,
        view.getHandler(), 200L, 20L,
        view.activity.getMapState().getRequestQueue(), 0L);
    DeferredTaskQueue.runDelayed(StartupStage.STARTUP_GMM,
        view.getHandler(), 200L, 20L,
        view.activity.getMapState().getRequestQueue(), 0L);
  }
}
