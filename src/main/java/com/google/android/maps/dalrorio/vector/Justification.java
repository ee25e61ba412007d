/*
 * Maps the numeric justification codes 1 to 3 to a horizontal alignment; any other code throws
 * IllegalArgumentException.
 */
package com.google.android.maps.dalrorio.vector;

public enum Justification { CENTER, LEFT, RIGHT;
  
  public static Justification fromCode(int code) {
    switch (code) {
      case 1: return CENTER;
      case 2: return LEFT;
      case 3: return RIGHT;
      default: throw new IllegalArgumentException("Unknown justification");
    }
  }
}
