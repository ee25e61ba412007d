package com.google.android.maps.dalrorio.app;

/**
 * Delivers the captured route info to the controller's onAdded when run.
 */
class OnAddedTask implements Runnable {

  final RouteEventListener owner;
  final directions2.RouteInfo result;

  OnAddedTask(RouteEventListener owner, directions2.RouteInfo result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.controller.onAdded(result);
  }
}
