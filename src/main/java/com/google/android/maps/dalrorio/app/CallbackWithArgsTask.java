package com.google.android.maps.dalrorio.app;

import route.RouteState;

/**
 * Forwards code, event and route info unchanged to the controller's onRouteEvent when run.
 */
class CallbackWithArgsTask implements Runnable {

  final RouteEventListener owner;
  final int code;
  final directions2.RouteEvent extra;
  final RouteState data;

  CallbackWithArgsTask(RouteEventListener owner, int code, directions2.RouteEvent extra, RouteState data) {
    this.owner = owner;
    this.code = code;
    this.extra = extra;
    this.data = data;
  }

  @Override
  public void run() {
    owner.controller.onRouteEvent(code, extra, data);
  }
}
