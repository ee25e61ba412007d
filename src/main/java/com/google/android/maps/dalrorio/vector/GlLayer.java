/*
 * Life cycle of a GL layer: set up once, drawn per frame, then released.
 */
package com.google.android.maps.dalrorio.vector;

public interface GlLayer {
  public void init(GlRenderState state);
  public void draw(GlRenderState state, MapCamera camera,
      RenderContext context);
  public void release(GlRenderState state);
}
