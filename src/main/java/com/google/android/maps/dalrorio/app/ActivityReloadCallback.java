/*
 * Restarts navigation when invoked: it drops the pending route, refreshes, handles the activity's
 * current intent again, and then starts the route.
 */
package com.google.android.maps.dalrorio.app;

class ActivityReloadCallback implements Callback {

  final NavigationActivity activity;

  ActivityReloadCallback(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void invoke() {
    activity.pendingRoute = null;
    activity.refreshRoute();
    activity.handleIntent(activity.getIntent());
    activity.startRoute();
  }
}
