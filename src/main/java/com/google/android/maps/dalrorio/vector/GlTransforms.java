package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

/**
 * Model view transforms that place geometry given in model units on the map.
 */
public class GlTransforms {

  private GlTransforms() {
  }

  /**
   * Moves the origin of the current model view matrix to a model point, measured from the
   * camera's eye, and scales so that one unit of the geometry spans size model units. Drawing
   * units are pixels at the camera's target.
   */
  public static void apply(GlRenderState state, MapCamera camera, GeoPoint origin, float size) {
    GL10 gl = state.gl;
    GeoPoint local = new GeoPoint();
    GeoPoint.subtract(origin, camera.getEyePoint(), local);
    float drawScale = camera.getDrawScale();
    gl.glTranslatef(local.getX() * drawScale, local.getY() * drawScale,
        local.getZ() * drawScale);
    float scale = size * drawScale;
    gl.glScalef(scale, scale, scale);
  }

  /**
   * Like {@link #apply}, with the origin taken on the copy of the world nearest the eye, so
   * geometry across the date line is drawn next to the view.
   */
  public static void applyWrappedTransform(GlRenderState state, MapCamera camera, GeoPoint origin,
      float size) {
    GL10 gl = state.gl;
    GeoPoint local = new GeoPoint();
    GeoPoint.offsetInto(origin, camera.getEyePoint(), local);
    float drawScale = camera.getDrawScale();
    gl.glTranslatef(local.getX() * drawScale, local.getY() * drawScale,
        local.getZ() * drawScale);
    float scale = size * drawScale;
    gl.glScalef(scale, scale, scale);
  }
}
