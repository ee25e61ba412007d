package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Told of the gestures that move the map.
 */
public interface OnMapGestureListener {

  void onPan(VectorMapView view, float distanceX, float distanceY);

  void onDragStart(VectorMapView view, GeoPoint point);

  void onDragEnd(VectorMapView view, GeoPoint point);

  void onRotate(VectorMapView view, float focusX, float focusY, float zoomDelta);
}
