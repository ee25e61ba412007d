/*
 * Contract for a map animation that applies zoom, tilt and a focus point to a camera and reports
 * its position, bounds, state, readiness and target state.
 */
package com.google.android.maps.dalrorio.vector;

import geometry.Bounds;
import mapmodel.GeoPoint;

public interface MapAnimation {

  int applyZoom(float zoomLevel, float tilt, GeoPoint focusPoint,
      MapCamera camera);

  boolean isReady(MapCamera camera);

  void reset();

  GeoPoint getPosition();

  Bounds getBounds();

  int getState();

  String getName();

  String getDescription();

  boolean isAnimating();

  void cancel();

  int getTargetState();

}
