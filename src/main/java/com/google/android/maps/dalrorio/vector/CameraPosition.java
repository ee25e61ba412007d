package com.google.android.maps.dalrorio.vector;

import android.os.Bundle;

import mapmodel.GeoPoint;

/**
 * Where the vector map's camera looks: the model space point it looks at,
 * the zoom level, the tilt from straight down and the compass bearing, both
 * in degrees, and the height on the screen, as a fraction, at which the
 * point is shown.
 */
public class CameraPosition implements AnimationStep {

  private final GeoPoint position;
  private final float zoom;
  private final float tilt;
  private final float bearing;
  private final float targetCenter;

  public CameraPosition(GeoPoint position, float zoom, float tilt, float bearing,
      float targetCenter) {
    // A copy: callers hand in scratch points that they overwrite later.
    this.position = new GeoPoint(position);
    this.zoom = zoom;
    this.tilt = tilt;
    this.bearing = bearing;
    this.targetCenter = targetCenter;
  }

  /**
   * Distance in model units from the camera to the point it looks at, at a
   * zoom level: the width of a tile of that level, 2^(30 - zoom).
   */
  public static float distanceForZoom(float zoom) {
    return (float) Math.pow(2.0, 30.0 - zoom);
  }

  /** The zoom level at which the camera is the given distance from its point. */
  public static float zoomForDistance(float distance) {
    return (float) (30.0 - Math.log(distance) / Math.log(2.0));
  }

  /** Reads a position written by {@link #writeToBundle}. */
  public static CameraPosition fromBundle(Bundle bundle) {
    GeoPoint position = new GeoPoint(bundle.getInt("vector.x"), bundle.getInt("vector.y"),
        bundle.getInt("vector.z"));
    return new CameraPosition(position, bundle.getFloat("vector.zoom"),
        bundle.getFloat("vector.tilt"), bundle.getFloat("vector.bearing"),
        bundle.getFloat("vector.targetCenter"));
  }

  public void writeToBundle(Bundle bundle) {
    bundle.putInt("vector.x", position.getX());
    bundle.putInt("vector.y", position.getY());
    bundle.putInt("vector.z", position.getZ());
    bundle.putFloat("vector.zoom", zoom);
    bundle.putFloat("vector.tilt", tilt);
    bundle.putFloat("vector.bearing", bearing);
    bundle.putFloat("vector.targetCenter", targetCenter);
  }

  /** The model space point the camera looks at. */
  public GeoPoint getPosition() {
    return position;
  }

  public float getZoom() {
    return zoom;
  }

  /** Degrees from looking straight down. */
  public float getTilt() {
    return tilt;
  }

  /** Compass bearing of the top of the screen, in degrees. */
  public float getBearing() {
    return bearing;
  }

  /** Height on the screen at which the point is shown, as a fraction of the screen. */
  public float getTargetCenter() {
    return targetCenter;
  }

  /** A position is a finished step: it stays where it is. */
  @Override
  public AnimationStep advance(MapCamera camera) {
    return this;
  }

  @Override
  public int getState() {
    return 0;
  }

  /** Positions are equal when they look at the same point in the same way. */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CameraPosition)) {
      return false;
    }
    CameraPosition other = (CameraPosition) o;
    return position.equals(other.position) && zoom == other.zoom && tilt == other.tilt
        && bearing == other.bearing && targetCenter == other.targetCenter;
  }

  @Override
  public int hashCode() {
    return (((position.hashCode() * 31 + Float.floatToIntBits(zoom)) * 31
        + Float.floatToIntBits(tilt)) * 31 + Float.floatToIntBits(bearing)) * 31
        + Float.floatToIntBits(targetCenter);
  }

  @Override
  public String toString() {
    return "CameraPosition[" + position + ", zoom " + zoom + ", tilt " + tilt + ", bearing "
        + bearing + ", center " + targetCenter + "]";
  }
}
