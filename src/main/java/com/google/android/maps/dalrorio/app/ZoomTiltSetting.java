package com.google.android.maps.dalrorio.app;

/**
 * A zoom level paired with a tilt.
 */
public class ZoomTiltSetting {
  /**
   * Immutable, so instances can be shared between modes and policies.
   */
  public final float zoom;
  public final float tilt;

  public ZoomTiltSetting(float zoom, float tilt) {
    this.zoom = zoom;
    this.tilt = tilt;
  }
}
