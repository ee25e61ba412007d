package com.google.android.maps.dalrorio.vector;

/**
 * The limits of the camera: its zoom range, and its tilt from straight down, which may grow with
 * the zoom.
 */
public class CameraEvent {

  /** The lowest zoom the camera goes to. */
  static final float MIN_ZOOM = 2.0f;

  /** The tilt allowed from FULL_TILT_ZOOM on. */
  private static final float MAX_TILT = 45.0f;

  /** The tilt allowed at LOW_TILT_ZOOM and below; in between the limit grows linearly. */
  private static final float LOW_TILT = 30.0f;

  private static final float FULL_TILT_ZOOM = 16.0f;

  private static final float LOW_TILT_ZOOM = 10.0f;

  public float getMaxTilt() {
    return MAX_TILT;
  }

  /** The largest tilt allowed at a zoom. For example, zoom 13 allows 37.5 degrees. */
  public static float maxTiltForZoom(float zoom) {
    if (zoom >= FULL_TILT_ZOOM) {
      return MAX_TILT;
    }
    if (zoom <= LOW_TILT_ZOOM) {
      return LOW_TILT;
    }
    return LOW_TILT + (MAX_TILT - LOW_TILT) * (zoom - LOW_TILT_ZOOM)
        / (FULL_TILT_ZOOM - LOW_TILT_ZOOM);
  }

  /** The position within the limits: zoom and tilt clamped, bearing within 0 to 360. */
  public CameraPosition constrain(CameraPosition position) {
    float zoom = Math.max(MIN_ZOOM, Math.min(position.getZoom(), CameraController.maxZoom));
    float tilt = Math.max(0.0f,
        Math.min(position.getTilt(), Math.min(getMaxTilt(), maxTiltForZoom(zoom))));
    float bearing = CameraController.normalizeBearing(position.getBearing());
    if (zoom == position.getZoom() && tilt == position.getTilt()
        && bearing == position.getBearing()) {
      return position;
    }
    return new CameraPosition(position.getPosition(), zoom, tilt, bearing,
        position.getTargetCenter());
  }
}
