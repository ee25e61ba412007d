package com.google.android.maps.dalrorio.vector;

import java.util.List;

/**
 * Picks tiles that lie outside the tiles a camera shows, so that coarse
 * quads can stand in for them at the edges of the view.
 */
public abstract class PlacePickerCallback {

  /** The tiles around the camera's view, outside the ones it shows. */
  public abstract List selectOutOfBoundsTiles(MapCamera camera);

  /**
   * How many zoom levels a display scale shifts the camera: the base 2
   * logarithm of the scale, so a scale of 2 gives 1 and a scale of 1 gives 0.
   */
  public static float scaleToZoomOffset(float scale) {
    return (float) (Math.log(scale) / Math.log(2));
  }
}
