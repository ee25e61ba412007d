/*
 * Callback for a route that is changed or cleared.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

public interface RouteListener {
  void onRouteChanged(RouteSegment routeSegment);

  void onRouteCleared();
}
