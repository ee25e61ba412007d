package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onRouteRefresh when run.
 */
class OnCompleteTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnCompleteTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onRouteRefresh(result);
  }
}
