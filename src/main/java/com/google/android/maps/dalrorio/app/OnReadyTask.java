package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onRouteReset when run.
 */
class OnReadyTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnReadyTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onRouteReset(result);
  }
}
