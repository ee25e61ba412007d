/*
 * Runnable that asks the navigation activity to reload its route each time it is run.
 */
package com.google.android.maps.dalrorio.app;

class ActivityUpdateTask implements Runnable {

  final NavigationActivity activity;

  ActivityUpdateTask(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.reloadRoute();
  }
}
