package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Delivers the captured route info to the controller's onStateAdvanced when run.
 */
class OnRemovedTask implements Runnable {

  final RouteEventListener owner;
  final RouteState result;

  OnRemovedTask(RouteEventListener owner, RouteState result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onStateAdvanced(result);
  }
}
