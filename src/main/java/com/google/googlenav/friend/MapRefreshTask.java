/*
 * Runnable that FriendsRefreshController posts to the UI task queue; it refreshes the active
 * layer, and does nothing when no map view is set or that layer is missing or inactive.
 */
package com.google.googlenav.friend;

import app.layer.Layer;

/**
 * Refreshes the active map layer.
 */
final class MapRefreshTask implements Runnable {
  @Override
  public void run() {
    if (FriendsRefreshController.mapView != null) {
      Layer layer =
          FriendsRefreshController.mapView.getLayerManager().getActiveLayer();
      if (layer != null && layer.isActive()) {
        layer.refresh();
      }
    }
  }
}
