/*
 * Posted by onStepStarted; when run, it hands the step and its segment progress to reportLocation.
 * getCurrentState is read at run time, so the state active then receives it.
 */
package com.google.android.maps.dalrorio.app;

import directions2.NavigationStep;

class RouteProgressTask implements Runnable {

  final RouteEventListener listener;
  final NavigationStep route;
  final int progress;
  
  RouteProgressTask(RouteEventListener listener, NavigationStep route, int progress) {
    this.listener = listener;
    this.route = route;
    this.progress = progress;
  }
  
  @Override
  public void run() {
    listener.controller.navigationListener.getCurrentState().reportLocation(route, progress);
  }

}
