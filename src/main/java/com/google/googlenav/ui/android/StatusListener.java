package com.google.googlenav.ui.android;

import geo.GeoPoint;

/**
 * Fills a status panel from the visible area of the map.
 */
public interface StatusListener {

  boolean isActive();

  /**
   * Called with the corners of the visible area, its level and scale, and the panel to fill.
   */
  void update(GeoPoint from, GeoPoint to, int level, float scale, StatusPanel panel);

  /**
   * Stops any further updates.
   */
  void disable();
}
