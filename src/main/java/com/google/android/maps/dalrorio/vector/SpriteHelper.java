package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

/**
 * Places sprites: bitmaps drawn in screen orientation at a point of the map.
 */
public class SpriteHelper {

  private SpriteHelper() {
  }

  /**
   * Moves the model view origin to the point and turns the axes to face the
   * camera, x to the right of the screen and y up it, so that a quad from -1
   * to 1 is drawn upright around the point, halfSize model units to each
   * side.
   */
  public static void positionSprite(GlRenderState state, MapCamera camera,
      GeoPoint point, float halfSize) {
    GL10 gl = state.gl;
    GlTransforms.apply(state, camera, point, halfSize);
    // Undo the bearing, then stand the quad up against the tilt.
    gl.glRotatef(-camera.getBearing(), 0, 0, 1);
    gl.glRotatef(camera.getTilt(), 1, 0, 0);
  }
}
