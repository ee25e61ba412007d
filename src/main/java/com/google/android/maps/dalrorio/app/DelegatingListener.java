/*
 * Route listener that passes route changes to a wrapped listener but handles a cleared route
 * itself by firing the view's dismiss listener.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

class DelegatingListener implements RouteListener {
  final NavigationView view;
  final RouteListener delegate;

  DelegatingListener(NavigationView view, RouteListener delegate) {
    this.view = view;
    this.delegate = delegate;
  }

  @Override
  public void onRouteCleared() {
    // The delegate never hears about the clear, and the click handler receives a null view
    // argument.
    view.dismissListener.onClick(null);
  }

  @Override
  public void onRouteChanged(RouteSegment place) {
    delegate.onRouteChanged(place);
  }
}
