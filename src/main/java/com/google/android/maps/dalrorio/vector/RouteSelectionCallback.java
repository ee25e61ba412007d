package com.google.android.maps.dalrorio.vector;

import java.util.List;

import map.MapHost;
import mapmodel.GeoPoint;

/**
 * Chooses the tiles a layer shows for a camera, and the coarser tiles that stand in for missing
 * ones.
 */
public interface RouteSelectionCallback {

  /** The tiles the camera shows. The list may be changed by the caller. */
  List selectTiles(MapCamera camera);

  /** The zoom the layer's tiles have at the given point. */
  float scaleFor(GeoPoint point);

  /** The tile one level coarser that holds the tile, or null at the top level. */
  MapHost fallbackFor(MapHost tile, GeoPoint center);

  /** Raised whenever the choice of tiles changes other than by moving the camera. */
  long getRevision();
}
