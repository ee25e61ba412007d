/*
 * Click handler that logs a user event, then forwards a fixed command to the map view of the
 * navigation view it was built with.
 */
package com.google.android.maps.rideabout.view;

import android.view.View;

import log.UserEventReporter;

class NavigationButtonClickListener implements View.OnClickListener {

  final NavigationView navigationView;
  
  NavigationButtonClickListener(NavigationView navigationView) {
    this.navigationView = navigationView;
  }
  
  @Override
  public void onClick(View v) {
    UserEventReporter.logEventWithDetail(97, "sm", "c");
    navigationView.mapView.handle(1, -1, null);
  }

}
