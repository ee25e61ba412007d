/*
 * Handles finished tile loads for one VectorTileLayer: under the tile manager's lock it drops the
 * tile from the layer's tileMap, refreshing the renderable only if an entry was removed, then
 * counts fetches and notifies the refresh listener.
 */
package com.google.android.maps.dalrorio.vector;

import map.MapHost;
import tiles.MarkerListener;

/** Listens for loaded tiles and notifies the layer's refresh listener. */
class TileLoadListener implements MarkerListener {

  final VectorTileLayer layer;

  TileLoadListener(VectorTileLayer layer) {
    this.layer = layer;
  }

  @Override
  public void onTileLoaded(MapHost tile, RenderableLayer renderable,
      boolean err, long startTime) {
    synchronized (layer.tileManager) {
      if (layer.tileMap.removeKey(tile) != null && renderable != null) {
        renderable.refresh();
      }
    }

    if (renderable != null) {
      layer.reportFetchCount();
    }
    // Read once into a local, since the volatile field is nulled on detach.
    RefreshListener listener = layer.listener;
    if (listener != null) {
      // A failed load with no renderable sends no notification.
      if (renderable != null || !err) {
        listener.onDataChanged(true, false);
      }
    }
  }
}
