package com.google.android.maps.dalrorio.app;

/**
 * Delivers the captured route info to the controller's onReady when run.
 */
class OnReadyTask implements Runnable {

  final RouteEventListener owner;
  final directions2.RouteInfo result;

  OnReadyTask(RouteEventListener owner, directions2.RouteInfo result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onReady(result);
  }
}
