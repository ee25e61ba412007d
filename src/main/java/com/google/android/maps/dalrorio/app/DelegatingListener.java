package com.google.android.maps.dalrorio.app;

import directions2.Place;

class DelegatingListener implements RouteListener {
  final NavigationView view;
  final RouteListener delegate;

  DelegatingListener(NavigationView view, RouteListener delegate) {
    this.view = view;
    this.delegate = delegate;
  }

  @Override
  public void onRouteCleared() {
    view.dismissListener.onClick(null);
  }

  @Override
  public void onRouteChanged(Place place) {
    delegate.onRouteChanged(place);
  }
}
