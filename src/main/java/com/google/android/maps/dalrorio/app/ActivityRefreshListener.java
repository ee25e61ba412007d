/*
 * Forwards route-change notifications from CategoryRegistry, posting a RefreshRunnable so
 * updateMenuState runs on the UI thread.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RoutesChangedListener;

class ActivityRefreshListener implements RoutesChangedListener {

  final DestinationActivity activity;

  ActivityRefreshListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRoutesUpdated() {
    this.activity.runOnUiThread(new RefreshRunnable(this));
  }

}
