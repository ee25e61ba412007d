package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Sets up the GL state for drawing one tile's labels and restores it afterwards.
 */
public interface LabelRenderer {

  /** Called before the tile centred at center is drawn in the given pass. */
  void prepare(GlRenderState state, MapCamera camera, RenderContext context, GeoPoint center);

  /** Called after the tile has been drawn. */
  void finish(GlRenderState state, RenderContext context);
}
