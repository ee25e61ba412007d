package com.google.android.maps.dalrorio.vector;

/**
 * The side of its point that a label takes on the screen.
 */
public enum AnchorPosition {
  /** Centred on the point. */
  CENTER,
  /** Above the point, centred across it. */
  ABOVE_CENTER
}
