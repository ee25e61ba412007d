/*
 * Passes each array of route options delivered to onSteps straight on to the activity's setRoutes.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteOption;

class RoutesUpdateListener implements StepsListener {

  final DestinationActivity activity;

  RoutesUpdateListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSteps(RouteOption[] routeOptions) {
    activity.setRoutes(routeOptions);
  }
}
