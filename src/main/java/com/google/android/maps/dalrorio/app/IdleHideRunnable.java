package com.google.android.maps.dalrorio.app;

import android.os.SystemClock;

/**
 * Acts on the view once five seconds have passed since the last interaction,
 * posting itself again with the remaining delay until then.
 */
class IdleHideRunnable implements Runnable {

  final NavigationView view;
  
  IdleHideRunnable(NavigationView view) {
    this.view = view;
  }

  @Override
  public void run() {
    long idleTime = SystemClock.uptimeMillis() - view.lastInteractionTime; 
    // Reposts for the remaining time, not the full 5000 ms. For example, 3200 ms idle reposts
    // after 1800 ms.
    if (idleTime >= 5000L) {
      view.setSatelliteVisible(true);
    } else {
      view.postDelayed(this, 
          5000L - idleTime);
    }
  }
  
}
