package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.RenderableLayer;

import map.MapHost;
import tiles.MarkerListener;

/**
 * Listens for map host updates.
 */
class OverlayRefreshListener implements MarkerListener {
  final LayerOverlay overlay;

  OverlayRefreshListener(LayerOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onTileLoaded(MapHost key, RenderableLayer layer, boolean focused, long time) {
    // Only refresh when there is a renderable for the host.
    if (layer != null) {
      // Updates without a renderable are ignored. The overlay does not use the manager argument,
      // so passing null only marks it dirty and requests a redraw.
      overlay.onLayersChanged((LayerManager) null);
    }
  }
}
