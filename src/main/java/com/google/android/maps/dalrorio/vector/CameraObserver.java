package com.google.android.maps.dalrorio.vector;

import java.util.List;

/**
 * Told when the map's camera has moved.
 */
public interface CameraObserver {
  /**
   * @param camera where the camera now is
   * @param tiles the tiles in view from there
   */
  void onCameraChanged(CameraPosition camera, List tiles);
}
