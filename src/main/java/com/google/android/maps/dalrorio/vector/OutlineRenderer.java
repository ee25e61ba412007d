package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws an outline around the edges of a tile quad.
 */
public class OutlineRenderer implements GlLayer {
  /**
   * Static, so it is shared by every instance and set by the most recent setupOutline call.
   * draw draws only if that call found an outline.
   */
  private static boolean outlineActive = false;

  static final OutlineRenderer INSTANCE = new OutlineRenderer();

  public static void setupOutline(GlRenderState rs, RenderContext oc) {
    GL10 gl = rs.gl;
    VectorTileLayer tile = (VectorTileLayer) oc.getTexture().getContent();
    Material material = tile.getTileType();
    outlineActive = material.hasOutline();
    if (outlineActive) {
      material.apply(gl);
      gl.glLineWidth(5);
      // quadUvFlat lists its corners in order around the square, so drawing four vertices as
      // GL_LINE_LOOP traces its edges.
      rs.quadUvFlat.bindVertexPointer(rs);
    }
  }

  public static void drawFilledQuad(GlRenderState rs, MapCamera v) {
    // The marker lets popState undo the color-array and texture changes below. The color and
    // vertex pointer set here are not restored.
    rs.pushStateMarker();
    rs.gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    rs.quadUvNorth.bindVertexPointer(rs);
    rs.disableColorArray();
    rs.disableTexture();
    rs.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    rs.popState();
  }

  @Override
  public void draw(GlRenderState rs, MapCamera v,
      RenderContext oc) {
    if (outlineActive) {
      rs.gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
    }
  }

  @Override
  public void release(GlRenderState rs) {
  }

  @Override
  public void init(
      GlRenderState rs) {
  }
}
