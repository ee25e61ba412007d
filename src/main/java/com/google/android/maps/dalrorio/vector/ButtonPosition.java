package com.google.android.maps.dalrorio.vector;

/**
 * Enum specifying the possible positions where buttons can be set.
 *
 */
public enum ButtonPosition {
  /** The button's top-left corner will be anchored in the upper-left hand corner. */
  UPPER_LEFT,

  /** The button's top-right corner will be anchored in the upper-right hand corner. */
  UPPER_RIGHT
}
