package com.google.android.maps.dalrorio.app;

/**
 * A callback without arguments.
 */
public interface Callback {
  /**
   * Call to invoke the callback.
   */
  void invoke();
}
