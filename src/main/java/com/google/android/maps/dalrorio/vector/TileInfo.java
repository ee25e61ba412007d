package com.google.android.maps.dalrorio.vector;

/**
 * How one line feature of a TileLayer is drawn, as readTileInfo works it out from its style.
 */
class TileInfo {
  float width;
  int innerColor;
  int outerColor;
  int extraColor;
  int extraFlags;
  boolean drawable;
  boolean bridge;
}
