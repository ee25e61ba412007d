package com.google.android.maps.dalrorio.app;

/**
 * Delivers the captured route info to the controller's onError when run.
 */
class OnErrorTask implements Runnable {

  final RouteEventListener owner;
  final directions2.RouteInfo result;

  OnErrorTask(RouteEventListener owner, directions2.RouteInfo result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onError(result);
  }
}
