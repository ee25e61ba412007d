package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onRouteError when run.
 */
class OnErrorTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnErrorTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onRouteError(result);
  }
}
