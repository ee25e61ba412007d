package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

/**
 * Forwards voice-input destinations to the service's current navigation state; cancel and error do
 * nothing.
 */
class NavigationEventForwarder implements VoiceInputListener {

  final NavigationActivity activity;

  NavigationEventForwarder(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPlaceSelected(RouteSegment routeEvent) {
    activity.navigationService.getNavigationState().setRouteTarget(routeEvent);
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onError() {
  }
}
