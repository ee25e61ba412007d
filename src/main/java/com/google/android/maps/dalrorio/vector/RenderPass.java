package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * One pass of drawing that an overlay takes part in.
 */
public interface RenderPass {

  /** Sets up the GL state for the pass, for geometry placed relative to origin. */
  void begin(GlRenderState state, MapCamera camera, RenderContext context, GeoPoint origin);

  /** Restores the GL state that {@link #begin} changed. */
  void end(GlRenderState state, RenderContext context);
}
