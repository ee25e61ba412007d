package com.google.android.maps.dalrorio.vector;

/**
 * Base of the layers that draw the labels of a label source at a level
 * chosen from the camera.
 */
public abstract class ViewRenderer {

  protected final TileLabelSource labels;

  protected ViewRenderer(TileLabelSource labels) {
    this.labels = labels;
  }

  /** The level to draw the labels at for the camera. */
  protected abstract int getZoomLevel(MapCamera camera);
}
