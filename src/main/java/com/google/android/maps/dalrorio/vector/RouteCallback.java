package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Runs when a clickable {@link FeatureItem} that stands for a point of a route is tapped; it is
 * given the item's point.
 */
public interface RouteCallback {
  void onDirections(GeoPoint point);
}
