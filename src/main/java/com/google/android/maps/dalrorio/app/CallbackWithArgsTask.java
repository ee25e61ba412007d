package com.google.android.maps.dalrorio.app;

/**
 * Forwards code, event and route info unchanged to the controller's onEvent when run.
 */
class CallbackWithArgsTask implements Runnable {

  final RouteEventListener owner;
  final int code;
  final directions2.RouteEvent extra;
  final directions2.RouteInfo data;

  CallbackWithArgsTask(RouteEventListener owner, int code, directions2.RouteEvent extra, directions2.RouteInfo data) {
    this.owner = owner;
    this.code = code;
    this.extra = extra;
    this.data = data;
  }

  @Override
  public void run() {
    owner.controller.onEvent(code, extra, data);
  }
}
