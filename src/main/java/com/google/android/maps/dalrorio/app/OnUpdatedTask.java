package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onStateUpdate when run.
 */
class OnUpdatedTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnUpdatedTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onStateUpdate(result);
  }
}
