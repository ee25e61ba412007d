package com.google.android.maps.dalrorio.vector;

/**
 * How the map is drawn.
 */
public enum MapMode {
  NONE,
  NORMAL,
  NIGHT,
  HYBRID,
  TERRAIN,
  RASTER_ONLY;

  /** The number of modes. */
  public static final int COUNT = values().length;

  /** The mode's place in the order above, from 0. */
  public int getIndex() {
    return ordinal();
  }
}
