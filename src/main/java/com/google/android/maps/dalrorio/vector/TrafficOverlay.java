package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

/**
 * The traffic layer of the navigation map: a layer of traffic tiles drawn up to a highest zoom.
 * The navigation map raises that zoom from 15 to 30 for extended traffic, as the traffic incident
 * layer and the route's traffic colours do.
 */
public class TrafficOverlay extends VectorOverlay {
  private final VectorTileLayer tiles;
  private volatile float maxZoom = 15.0f;

  TrafficOverlay(Resources resources, Material material) {
    tiles = VectorTileLayer.createOverlayLayer(material, resources);
  }

  /** Sets the highest zoom at which traffic is drawn. */
  public void setTimeAhead(float maxZoom) {
    this.maxZoom = maxZoom;
  }

  public void addListener(ListenerCheck listener) {
    tiles.addListener(listener);
  }

  public void removeListener(ListenerCheck listener) {
    tiles.removeListener(listener);
  }

  private boolean isShown(MapCamera camera) {
    return camera.getZoom() <= maxZoom;
  }

  @Override
  public void onAttach(GlRenderState state, RefreshListener listener) {
    tiles.onAttach(state, listener);
  }

  @Override
  public void onDetach(GlRenderState state) {
    tiles.onDetach(state);
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState state) {
    return tiles.onViewChanged(camera, state);
  }

  @Override
  public boolean prepareTiles(MapCamera camera, GlRenderState state) {
    return !isShown(camera) || tiles.prepareTiles(camera, state);
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
    if (isShown(camera)) {
      tiles.draw(state, camera, context);
    }
  }

  @Override
  public void clearTiles() {
    tiles.clearTiles();
  }

  @Override
  public void release(GlRenderState state) {
    tiles.release(state);
  }

  @Override
  public int getLayerOrder() {
    return tiles.getLayerOrder();
  }
}
