package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;

/**
 * The traffic on the map: a layer of traffic tiles that draws only while shown.
 */
public class TransitOverlay extends VectorOverlay {
  private final VectorTileLayer tiles;
  private volatile boolean showing;

  public TransitOverlay(Context context) {
    this(context.getResources(), Material.TRAFFIC);
  }

  TransitOverlay(Resources resources, Material material) {
    tiles = VectorTileLayer.createOverlayLayer(material, resources);
  }

  public void addListener(ListenerCheck listener) {
    tiles.addListener(listener);
  }

  public void removeListener(ListenerCheck listener) {
    tiles.removeListener(listener);
  }

  public boolean isShowing() {
    return showing;
  }

  public void setShowing(boolean showing) {
    this.showing = showing;
  }

  /** Whether the tiles are drawn at the camera. */
  boolean isShown(MapCamera camera) {
    return showing;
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
