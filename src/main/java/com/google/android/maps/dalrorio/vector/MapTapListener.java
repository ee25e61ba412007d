/*
 * Callbacks for taps and long presses on a view, each given as a map point and returning a
 * boolean.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

public interface MapTapListener {

  boolean onTap(VectorMapView view, GeoPoint point);

  boolean onLongPress(VectorMapView vectorMapView, GeoPoint point);

}
