/*
 * Callbacks that receive a view's pan offsets and rotation deltas, and the map points where a drag
 * starts and ends.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

public interface MapDragListener {

  void onPan(VectorMapView view, float droffx, float droffy);

  void onRotate(VectorMapView view, float dh, float dx, float dy);

  void onDragStart(VectorMapView view, GeoPoint point);

  void onDragEnd(VectorMapView view, GeoPoint point);

}
