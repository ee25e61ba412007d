/*
 * Turns navigation callbacks into pushes to the service's clients. A route change rebuilds the
 * step-location array and notifies with type 2. The off-route, back-on-route, start, traffic,
 * progress and route-event callbacks each rebuild the step info Bundle and notify with type 1.
 * Step start and step completion send nothing.
 */
package com.google.android.maps.dalrorio.publisher;

import directions2.NavigationStep;
import directions2.RouteEvent;
import directions2.RouteProgress;
import directions2.RouteStatusProvider;

class PublisherListener implements RouteStatusProvider {
  
  final NavigationEventPublisherService service;

  PublisherListener(NavigationEventPublisherService service) {
    this.service = service;
  }
  
  @Override
  public void onStepStarted(NavigationStep step, int stepIndex) {    
  }

  @Override
  public void onStepCompleted(NavigationStep step, int stepIndex) {
  }
  
  @Override
  public void onRouteChanged(RouteProgress routeProgress) {    
    // The Bundle is stored before notifying because sendToClient reads the service field rather
    // than a passed value; reversing the order would send the previous snapshot.
    service.stepArray = service.buildStepArrayBundle(routeProgress);
    service.notifyClients(2);
  }

  @Override
  public void onOffRoute(RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);
  }

  @Override
  public void onBackOnRoute(RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);    
  }

  @Override
  public void onNavigationStarted(RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);
  }

  @Override
  public void onTrafficUpdated(RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);
  }

  @Override
  public void onProgressUpdated(RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);
  }

  @Override
  public void onRouteEvent(int code, RouteEvent event, RouteProgress routeProgress) {
    service.stepInfo = service.buildStepBundle(routeProgress);
    service.notifyClients(1);    
  }  
}
