/*
 * Callback that receives a camera's target point, zoom and minimum and maximum bounds after it
 * changes.
 */
package com.google.android.maps.dalrorio.app;

public interface CameraChangeListener {
  public void onCameraChanged(
      int targetX, int targetY, float zoom,
      int minX, int minY, int maxX, int maxY);
}
