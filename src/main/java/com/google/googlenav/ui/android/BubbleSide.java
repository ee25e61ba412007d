package com.google.googlenav.ui.android;

/**
 * Sides of the information bubble. In locations where a touch event is not
 * reported the {@link #NONE} value is used.
 */
enum BubbleSide {
  /**
   * NONE is also the starting value for both recorded sides.
   */
  NONE, LEFT, MIDDLE, RIGHT
}
