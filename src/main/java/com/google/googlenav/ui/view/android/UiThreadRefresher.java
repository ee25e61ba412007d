/*
 * Posted to the UI-thread handler, it rebuilds the detail activity's card list through the
 * refresher's outer activity.
 */
package com.google.googlenav.ui.view.android;

class UiThreadRefresher implements Runnable {

  final BackgroundRefresher refresher;

  UiThreadRefresher(BackgroundRefresher refresher) {
    this.refresher = refresher;
  }

  @Override
  public void run() {
    refresher.outer.refreshAudiences();
  }

}
