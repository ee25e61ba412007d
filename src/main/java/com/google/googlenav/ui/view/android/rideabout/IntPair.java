/*
 * Mutable pair of two ints whose fields are read and written directly.
 */
package com.google.googlenav.ui.view.android.rideabout;

class IntPair {
  public int first;
  public int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
