package com.google.android.maps.dalrorio.vector;

/**
 * Receives notifications from VectorOverlay implementations.
 */
public interface OverlayListener {
  /**
   * Receives the overlay that called notifyListener.
   */
  public void onOverlayChanged(VectorOverlay source);
}
