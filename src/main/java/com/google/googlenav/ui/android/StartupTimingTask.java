package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;

class StartupTimingTask implements Runnable {
  final ScreenDrawnRenderer drawListener;

  StartupTimingTask(ScreenDrawnRenderer drawListener) {
    this.drawListener = drawListener;
  }

  @Override
  public void run() {
    // Hide the splash screen.
    View splashScreen = drawListener.view.getRootView().findViewById(
        2131755752);
    // The splash view must exist under the root view, or this throws NullPointerException.
    splashScreen.setVisibility(View.GONE);
    // Both startup phases run the same startup task with the same timing arguments, and
    // STARTUP_COMMON is queued before STARTUP_GMM.
    DeferredTaskQueue.runDelayed(StartupStage.STARTUP_COMMON,
        drawListener.view.getHandler(), 200L, 20L,
        drawListener.view.activity.getMapState().getRequestQueue(), 0L);
    DeferredTaskQueue.runDelayed(StartupStage.STARTUP_GMM,
        drawListener.view.getHandler(), 200L, 20L,
        drawListener.view.activity.getMapState().getRequestQueue(), 0L);
  }
}
