/*
 * Draws a list of vector features as one overlay at layer order 350000. Drawing is skipped at
 * positive depth, in MapMode.NONE, or when the list is null or empty. Otherwise texturing and
 * premultiplied-alpha blending are set once, and each feature draws between a pushed and a popped
 * state marker.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BlendedOverlay extends VectorOverlay {

  private List overlays;

  @Override
  public int getLayerOrder() {
    return 350000; 
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState renderState) {
    return true;
  }

  public void setOverlays(List overlays) {
    this.overlays = overlays;
  }

  @Override
  public void draw(GlRenderState renderState, MapCamera camera,
      RenderContext context) {
    
    if (context.getDepth() > 0 || context.getMode() == MapMode.NONE || 
        overlays == null || overlays.isEmpty()) {
      return;
    }

    renderState.enableTexture();
    renderState.getGl().glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    renderState.getGl().glTexEnvx(GL10.GL_TEXTURE_ENV,
        GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    synchronized (this) {
      for (VectorFeature item : (List<VectorFeature>) overlays) {
        // The push and pop keep one feature's state changes from leaking into the next feature.
        renderState.pushStateMarker();
        item.draw(renderState, camera, context);
        renderState.popState();
      }
    }
  }
}
