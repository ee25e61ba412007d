package com.google.googlenav.friend;

/**
 * A callback interface that returns an integer value.
 *
 */
public interface IntResultCallback {
  /**
   * Receives the stored int, or the default when no four-byte value is stored.
   */
  void onValue(int value);
}
