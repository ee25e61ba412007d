package com.google.android.maps.dalrorio.vector;

/**
 * Keeps the map's view state across pauses; implementations are stored through GlobalHolder.
 */
public interface GlobalConfig {

  /** Called with the map's camera position when the map view pauses. */
  void setViewport(CameraPosition viewState);
}
