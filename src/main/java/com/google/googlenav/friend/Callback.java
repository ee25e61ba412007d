package com.google.googlenav.friend;

/**
 * Callback interface.
 *
 */
public interface Callback {

  /**
   * Method called when operation is completed.
   */
  void onDone();
}
