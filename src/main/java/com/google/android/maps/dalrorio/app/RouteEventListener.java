package com.google.android.maps.dalrorio.app;

import directions2.NavigationStep;
import directions2.RouteEvent;
import route.RouteState;
import directions2.RouteStatusProvider;

/**
 * Adapts RouteStatusProvider events to the UI thread.
 */
class RouteEventListener implements RouteStatusProvider {
  
  final NavigationController controller;
  
  RouteEventListener(NavigationController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onStepEntered(NavigationStep route, int segmentProgress) {
    // Step enter and exit events go straight to the current navigation state and leave
    // currentState untouched.
    controller.postRunnable(new RouteProgressTask(this, route, segmentProgress));
  }
  
  @Override
  public void onStepExited(NavigationStep route, int segmentProgress) {
    controller.postRunnable(new RouteStepTask(this, route, segmentProgress));
  }
  
  
  @Override
  public void onNewRouteState(RouteState result) {
    // Each route-state callback replaces currentState only when its posted task runs, not at the
    // moment the fetcher calls back.
    controller.postRunnable(new OnAddedTask(this, result));
  }
  
  @Override
  public void onRouteEvent(int routeStatus, RouteEvent event, RouteState state) {
    controller.postRunnable(new CallbackWithArgsTask(this, routeStatus, event, state));
  }

  @Override
  public void onStateAdvanced(RouteState result) {
    controller.postRunnable(new OnRemovedTask(this, result));
  }
  
  @Override
  public void onStateUpdate(RouteState result) {
    controller.postRunnable(new OnUpdatedTask(this, result));
  }
  
  @Override
  public void onRouteReset(RouteState result) {
    controller.postRunnable(new OnReadyTask(this, result));
  }
  
  @Override
  public void onRouteError(RouteState result) {
    controller.postRunnable(new OnErrorTask(this, result));
  }
  
  @Override
  public void onRouteRefresh(RouteState result) {
    controller.postRunnable(new OnCompleteTask(this, result));
  }
}
