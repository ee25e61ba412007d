package com.google.android.maps.dalrorio.vector;

/**
 * Where a shorter item sits in its row of a label.
 */
public enum VerticalAlign {
  TOP,
  CENTER,
  BOTTOM;

  /** The alignment of the style code: 1 center, 2 bottom, any other top. */
  public static VerticalAlign fromCode(int code) {
    switch (code) {
      case 1:
        return CENTER;
      case 2:
        return BOTTOM;
      default:
        return TOP;
    }
  }
}
