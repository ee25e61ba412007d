package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

/**
 * The traffic layer of the navigation map: a layer of traffic tiles drawn up to a highest zoom.
 * The navigation map raises that zoom from 15 to 30 for extended traffic, as the traffic incident
 * layer and the route's traffic colours do.
 */
public class TrafficOverlay extends TransitOverlay {
  private volatile float maxZoom = 15.0f;

  TrafficOverlay(Resources resources, Material material) {
    super(resources, material);
  }

  /** Sets the highest zoom at which traffic is drawn. */
  public void setTimeAhead(float maxZoom) {
    this.maxZoom = maxZoom;
  }

  @Override
  boolean isShown(MapCamera camera) {
    return camera.getZoom() <= maxZoom;
  }
}
