package com.google.googlenav.friend;

/**
 * A callback interface that returns a boolean value.
 *
 */
public interface BooleanCallback {
  /**
   * GetBooleanPrefTask passes true for any nonzero stored value.
   */
  void onValue(boolean value);
}
