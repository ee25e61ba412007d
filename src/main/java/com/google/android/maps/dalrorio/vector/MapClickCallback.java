package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Told when the map is clicked where no item is.
 */
public interface MapClickCallback {

  void onMapClick(GeoPoint point, int zoom);
}
