/*
 * Renderer whose zoom level is the camera's zoom truncated to an int, so 12.7 gives 12.
 */
package com.google.android.maps.dalrorio.vector;

public class ZoomLevelLayer extends ViewRenderer {

  public ZoomLevelLayer(TileLabelSource labels) {
    super(labels);
  }

  @Override
  protected int getZoomLevel(MapCamera camera) {
    return (int) camera.getZoom();
  }

}
