package com.google.googlenav.ui.android;

import android.graphics.Point;

import com.google.googlenav.ui.BaseMapLayer;

import geo.GeoPoint;
import geo.LayerServices;
import geo.ZoomLevel;

/**
 * The base layer of the raster map on Android. It zooms the map around a screen point, with any
 * drag stopped first, and draws at the drag buffer's offset.
 */
public class AndroidMapLayer extends BaseMapLayer {

  private final HandlerCallback dragBuffer;

  public AndroidMapLayer(LayerServices host, HandlerCallback dragBuffer) {
    super(host);
    this.dragBuffer = dragBuffer;
  }

  /** The raster map can always zoom. */
  @Override
  public boolean canStart() {
    return true;
  }

  @Override
  protected void onPrepare() {
    // A drag that is still on ends where the finger has taken the map, so the zoom starts from
    // the map as it is seen.
    if (dragBuffer.isDragging()) {
      dragBuffer.clearDrag(-dragBuffer.getOffsetX(), -dragBuffer.getOffsetY(), false);
    }
  }

  /**
   * Zooms to zoom so that the point under x, y stays there. A raster map does not animate, so the
   * zoom is done at once.
   */
  @Override
  protected void onStartWith(ZoomLevel zoom, int x, int y) {
    running = true;
    GeoPoint focus = host.fromScreen(x, y);
    GeoPoint center = focus.offsetByPixels(host.getWidth() / 2 - x, host.getHeight() / 2 - y,
        zoom);
    host.setRequest(host.getRequest().withCenter(center).withZoom(zoom));
    running = false;
    finished = true;
  }

  @Override
  protected void onStop() {
  }

  @Override
  public boolean isActive() {
    return running;
  }

  @Override
  public int zoomScale(int scale) {
    return scale;
  }

  @Override
  public void offsetPoint(Point point) {
    dragBuffer.offsetPoint(point);
  }
}
