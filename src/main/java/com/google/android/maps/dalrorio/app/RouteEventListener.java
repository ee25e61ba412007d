/*
 * Receives route fetcher callbacks and forwards each one to the NavigationController by posting a
 * task to its handler queue. Each callback that carries a RouteProgress first stores it with
 * setRouteStatus on the calling thread, through a volatile field. That makes getDistanceRemaining
 * and getTimeRemaining see it before the posted task hands the progress's RouteState to the
 * controller. The two step callbacks carry no progress and only post a task.
 */
package com.google.android.maps.dalrorio.app;

import directions2.NavigationStep;
import directions2.RouteEvent;
import directions2.RouteProgress;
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
  public void onStepStarted(NavigationStep route, int segmentProgress) {
    // The task passes the step and progress to reportLocation on the state machine's current
    // state.
    controller.postRunnable(new RouteProgressTask(this, route, segmentProgress));
  }
  
  @Override
  public void onStepCompleted(NavigationStep route, int segmentProgress) {
    // The task passes the step and progress to onRouteEvent on the state machine's current state.
    controller.postRunnable(new RouteStepTask(this, route, segmentProgress));
  }
  
  
  @Override
  public void onRouteChanged(RouteProgress result) {
    controller.setRouteStatus(result);
    // Because the progress is stored before posting, readers can briefly see new progress while
    // currentState still holds the previous route state.
    controller.postRunnable(new OnAddedTask(this, result.getState()));
  }
  
  @Override
  public void onRouteEvent(int routeStatus, RouteEvent event, RouteProgress state) {
    controller.setRouteStatus(state);
    // routeStatus is an int code, separate from the RouteProgress stored just above, and it is
    // passed through unchanged.
    controller.postRunnable(new CallbackWithArgsTask(this, routeStatus, event, state.getState()));
  }

  @Override
  public void onProgressUpdated(RouteProgress result) {
    controller.setRouteStatus(result);
    controller.postRunnable(new OnRemovedTask(this, result.getState()));
  }
  
  @Override
  public void onBackOnRoute(RouteProgress result) {
    controller.setRouteStatus(result);
    controller.postRunnable(new OnUpdatedTask(this, result.getState()));
  }
  
  @Override
  public void onNavigationStarted(RouteProgress result) {
    controller.setRouteStatus(result);
    controller.postRunnable(new OnReadyTask(this, result.getState()));
  }
  
  @Override
  public void onOffRoute(RouteProgress result) {
    controller.setRouteStatus(result);
    controller.postRunnable(new OnErrorTask(this, result.getState()));
  }
  
  @Override
  public void onTrafficUpdated(RouteProgress result) {
    controller.setRouteStatus(result);
    controller.postRunnable(new OnCompleteTask(this, result.getState()));
  }
}
