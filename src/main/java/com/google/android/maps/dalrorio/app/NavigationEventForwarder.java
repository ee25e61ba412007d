package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

/**
 * Forwards voice-input route events to the service's current navigation state; start and stop do
 * nothing.
 */
class NavigationEventForwarder implements VoiceInputListener {

  final NavigationActivity activity;

  NavigationEventForwarder(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void forwardEvent(RouteSegment routeEvent) {
    activity.navigationService.getNavigationState().onRouteEvent(routeEvent);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }
}
