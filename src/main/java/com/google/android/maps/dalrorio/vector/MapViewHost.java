/*
 * Interface through which a map view is given its context, draw mode, camera controller and
 * default tile material, and through which overlays and layers are added or removed.
 */
package com.google.android.maps.dalrorio.vector;

import android.content.Context;

public interface MapViewHost {

  Context getContext();

  void setDrawMode(MapMode mode);

  void setController(CameraController controller);

  void addOverlay(VectorOverlay overlay);

  void addLayer(VectorTileLayer layer);

  void removeOverlay(VectorOverlay overlay);

  Material getDefaultTileType();

}
