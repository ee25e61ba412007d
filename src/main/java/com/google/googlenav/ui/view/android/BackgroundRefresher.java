/*
 * Registered as a place's update listener, it forwards each notification to the UI-thread handler
 * as a UiThreadRefresher.
 */
package com.google.googlenav.ui.view.android;

class BackgroundRefresher implements Runnable {

  final EntityDetailActivity outer;

  BackgroundRefresher(EntityDetailActivity outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    MapsDialogActivity.mapsActivity.getUiThreadHandler().postRunnable(new UiThreadRefresher(this), true);
  }

}
