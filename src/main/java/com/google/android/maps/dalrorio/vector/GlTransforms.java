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

  /**
   * Works out the transform of {@link #apply} for geometry drawn in units of a tile at the given
   * level (2^(30 - level) model units) into transform: x, y and z of the translation, then the
   * scale.
   */
  public static void apply(GlRenderState state, MapCamera camera, GeoPoint origin, int level,
      float[] transform) {
    GeoPoint local = new GeoPoint();
    GeoPoint.subtract(origin, camera.getEyePoint(), local);
    float drawScale = camera.getDrawScale();
    transform[0] = local.getX() * drawScale;
    transform[1] = local.getY() * drawScale;
    transform[2] = local.getZ() * drawScale;
    transform[3] = (1 << (30 - level)) * drawScale;
  }

  /** Applies a transform worked out by the overload above to the current model view matrix. */
  public static void apply(GL10 gl, float[] transform) {
    gl.glTranslatef(transform[0], transform[1], transform[2]);
    gl.glScalef(transform[3], transform[3], transform[3]);
  }
}
