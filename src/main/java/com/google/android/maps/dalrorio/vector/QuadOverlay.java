/*
 * Draws one textured quad over the bounds of its host model, which are read once at construction.
 * drawOverlay prepares the pass: premultiplied-alpha blending, texture replace mode, texturing on,
 * the quadUvNorth vertex positions and texture 20. draw then pushes the matrix, maps the quad onto
 * the bounds' minimum corner and size, binds its own texture coordinates and draws four vertices
 * as a triangle strip, so it depends on drawOverlay having bound the vertices first. Most other
 * layer methods are empty or return fixed values.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.Clock;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

import geo.BoundingBox;
import map.MapHost;

/**
 * Renders a quadrilateral.
 *
 */
public class QuadOverlay implements RenderableLayer {

  private final MapHost model;
  private final BoundingBox projection;
  private final TexCoordBuffer cornerBuffer;

  public QuadOverlay(MapHost model, int texSizePercent) {
    this.cornerBuffer = new TexCoordBuffer(4);
    this.model = model;
    this.projection = model.getBounds();
    // Converts to 16.16 fixed point in steps of 1/32: 32 gives 0x10000 (1.0) and 16 gives 0x8000
    // (0.5).
    int texSize = 0x10000 * texSizePercent / 32;
    // Corners follow the order of quadUvNorth, which drawOverlay binds. t rises as vertex y falls,
    // so the texture appears flipped vertically.
    cornerBuffer.add(0,       0);
    cornerBuffer.add(0,       texSize);
    cornerBuffer.add(texSize, 0);
    cornerBuffer.add(texSize, texSize);
  }

  @Override
  public int getPassIndex(MapCamera v, MapMode mode) {
    // Always asks for pass 1, whatever the camera or mode.
    return 1;
  }

  @Override
  public void release(GlRenderState rs) {
  }

  @Override
  public void init(
      GlRenderState rs) {
    release(rs);
  }

  @Override
  public void setOverlayListener(
      VectorOverlay overlay) {
  }

  @Override
  public void setEnabled(boolean enabled) {
  }

  @Override
  public boolean isInView(Clock clock) {
    // Always reports not in view; hitTest likewise always returns false.
    return false;
  }

  @Override
  public void drawOverlay(GlRenderState rs, MapCamera v, RenderContext oc) {
    // Skips the setup at depths above 1. draw has no depth check.
    if (oc.getDepth() > 1) return;

    GL10 gl = rs.gl;
    // The source color is added unscaled, which suits textures whose alpha is premultiplied.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

    // Texture color replaces the current color instead of being multiplied by it.
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

    rs.enableTexture();
    rs.quadUvNorth.bindVertexPointer(rs);

    TextureBinder.get(rs, 20).bind(gl);
  }

  @Override
  public void draw(GlRenderState rs, MapCamera v, RenderContext oc) {
    GL10 gl = rs.gl;
    gl.glPushMatrix();
    // Places the quad's 0-to-1 corners so they span the bounds from their minimum corner.
    GlTransforms.apply(rs, v, projection.getMin(), projection.getSize());
    cornerBuffer.bindTexCoordPointer(rs);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    gl.glPopMatrix();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void setTimestamp(long timestamp) {
  }

  @Override
  public void setItems(MapCamera v, Collection items) {
  }

  @Override
  public void onPrepare(MapCamera v, GlRenderState rs) {
  }

  @Override
  public void addItems(MapCamera v, int zoomLevel, Collection items) {
  }

  @Override
  public void refresh() {
  }

  @Override
  public boolean containsItem(MapItem item) {
    return false;
  }

  @Override
  public boolean hasPendingWork() {
    return false;
  }

  @Override
  public MapHost getModel() {
    return model;
  }

  @Override
  public Material getBackground() {
    return null;
  }

  @Override
  public int getOrder() {
    return -1;
  }

  @Override
  public VectorOverlay getOverlayListener() {
    return null;
  }

  @Override
  public void setRenderOptions(LabelSource layer) {
  }

  @Override
  public boolean hitTest(Clock c) {
    return false;
  }

  @Override
  public int getStartIndex() {
    return -1;
  }

  @Override
  public int getVertexCount() {
    // Both counts come from the corner buffer, not from any index data.
    return cornerBuffer.getBufferSize();
  }

  @Override
  public int getIndexCount() {
    return cornerBuffer.getHeapSize();
  }
}
