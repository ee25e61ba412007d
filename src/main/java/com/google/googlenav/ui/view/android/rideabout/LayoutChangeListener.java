package com.google.googlenav.ui.view.android.rideabout;

/**
 * Listen for layout changed events.
 */
public interface LayoutChangeListener {

  /**
   * Receives the changed flag first, then the left, top, right and bottom edges.
   */
  void onLayoutChanged(boolean changed, int left, int top, int right, int bottom);

}
