/*
 * Runnable that, whenever it runs, asks the held activity to refresh its travel mode state.
 */
package com.google.android.maps.dalrorio.app;

class DestinationUpdateRunnable implements Runnable {

  final DestinationActivity activity;

  DestinationUpdateRunnable(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshTravelModeState();
  }
}
