package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onNewRouteState when run.
 */
class OnAddedTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnAddedTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onNewRouteState(result);
  }
}
