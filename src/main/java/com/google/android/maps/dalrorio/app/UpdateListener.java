package com.google.android.maps.dalrorio.app;

/**
 * Listener notified of updates.
 */
public interface UpdateListener {

  /**
   * Called on an update.
   */
  void onUpdate();
  
}
