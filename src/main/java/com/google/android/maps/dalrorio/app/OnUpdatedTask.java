package com.google.android.maps.dalrorio.app;

/**
 * Delivers the captured route info to the controller's onUpdated when run.
 */
class OnUpdatedTask implements Runnable {

  final RouteEventListener owner;
  final directions2.RouteInfo result;

  OnUpdatedTask(RouteEventListener owner, directions2.RouteInfo result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onUpdated(result);
  }
}
