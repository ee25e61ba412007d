package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;
import settings.AppSettings;
import settings.LocationController;

/**
 * An overlay that draws nothing. While the map moves it holds back the requests of its queue, so
 * they go out together once the map rests, and it passes taps on the map to its click callback
 * while its enabled check allows.
 */
public class MapOverlay extends VectorOverlay {
  /** The queue to hold back; one of the two is set. */
  private final LocationController queue;
  private final AppSettings batchQueue;
  private MapClickCallback clickCallback;
  private EnabledCheck enabledCheck;
  private boolean mapMoving;
  /** Whether satellite imagery is wanted under the route; set from the travel mode. */
  private boolean satellite;

  public MapOverlay(LocationController queue) {
    this.queue = queue;
    this.batchQueue = null;
  }

  public MapOverlay(AppSettings batchQueue) {
    this.queue = null;
    this.batchQueue = batchQueue;
  }

  public void setClickCallback(MapClickCallback clickCallback) {
    this.clickCallback = clickCallback;
  }

  /** With no check set, taps are always passed on. */
  public void setEnabledCheck(EnabledCheck enabledCheck) {
    this.enabledCheck = enabledCheck;
  }

  public void setSatellite(boolean satellite) {
    this.satellite = satellite;
  }

  public boolean isSatellite() {
    return satellite;
  }

  @Override
  public int getLayerOrder() {
    return 0;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
  }

  /** Only a change of state holds back or releases the queue. */
  @Override
  public synchronized void setMapMoving(boolean mapMoving) {
    if (mapMoving == this.mapMoving) {
      return;
    }
    this.mapMoving = mapMoving;
    if (queue != null) {
      queue.setEnabled(!mapMoving);
    } else if (mapMoving) {
      batchQueue.beginBatch();
    } else {
      batchQueue.endBatch();
    }
  }

  @Override
  public boolean onTapConfirmed(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    if (clickCallback == null || (enabledCheck != null && !enabledCheck.isEnabled())) {
      return false;
    }
    clickCallback.onMapClick(modelPoint, (int) camera.getZoom());
    return true;
  }
}
