/*
 * Fills the view with one color chosen by the current map mode, at a layer order set by the
 * caller.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class StyleOverlayRenderer extends VectorOverlay {
  /**
   * Indexed by MapMode.getIndex(). An entry of 0 means nothing is drawn in that mode.
   */
  private int[] levelColors = new int[MapMode.COUNT + 1];
  
  private int renderLevel;
  
  public StyleOverlayRenderer(int renderLevel) {
    this.renderLevel = renderLevel;
  }
  
  /**
   * Gives every slot the same color, including the one past MapMode.COUNT.
   */
  public void fillColors(int colorMask) {
    Arrays.fill(levelColors, colorMask);
  }

  public void setColor(MapMode mode, int color) {
    levelColors[mode.getIndex()] = color;
  }
  
  /**
   * @see com.google.android.maps.dalrorio.vector.VectorOverlay#getLayerOrder()
   */
  @Override
  public int getLayerOrder() {
    return renderLevel;
  }

  public void setRenderLevel(int renderLevel) {
    this.renderLevel = renderLevel;
  }
  
  /**
   * @see com.google.android.maps.dalrorio.vector.VectorOverlay#draw(GlRenderState, MapCamera, RenderContext)
   */
  @Override
  public void draw(GlRenderState glState, MapCamera mapCamera,
      RenderContext renderContext) {
    int color = levelColors[renderContext.getMode().getIndex()];
    // Passes with a depth above 0 draw nothing.
    if (renderContext.getDepth() > 0 || color == 0) {
      return;
    }

    GL10 gl = glState.gl;
    gl.glPushMatrix();
    // The identity load and the one-unit move back place the quad independently of the camera
    // transform.
    gl.glLoadIdentity();
    gl.glTranslatef(0.0f, 0.0f, -1.0f);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    ColorUtil.setGlColor(gl, color);

    // quadUvWest supplies the four corners of the two-triangle strip.
    glState.quadUvWest.bindVertexPointer(glState);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

    gl.glPopMatrix();
  }
}
