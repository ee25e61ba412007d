package com.google.googlenav.android;

import com.google.googlenav.ui.LocationTracker;

/**
 * The state of the map screen that the menus and the map buttons read where they have no host at
 * hand.
 */
public class AndroidFeatures {

  /**
   * The location tracker of the map screen, which also holds the state of the location button;
   * set when the tracker is built.
   */
  public static LocationTracker current;

  private AndroidFeatures() {
  }
}
