package com.google.android.maps.dalrorio.app;

import directions2.NavigationStep;

/**
 * The third constructor argument is the segment progress from onStepCompleted, kept here as
 * stepIndex.
 */
class RouteStepTask implements Runnable {

  final RouteEventListener listener;
  final NavigationStep route;
  final int stepIndex;
  
  RouteStepTask(RouteEventListener listener, NavigationStep route, int stepIndex) {
    this.listener = listener;
    this.route = route;
    this.stepIndex = stepIndex;
  }
  
  @Override
  public void run() {
    listener.controller.navigationListener.getCurrentState().onRouteEvent(route, stepIndex);
  }

}
