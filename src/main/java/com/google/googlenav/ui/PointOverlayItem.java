package com.google.googlenav.ui;

import geo.GeoPoint;

/**
 * An {@link OverlayItem} drawn as an oval centred on one point.
 */
public interface PointOverlayItem extends OverlayItem {

  GeoPoint getLocation();

  /** The oval's width, in microdegrees of longitude. */
  int getWidth();

  /** The oval's height, in microdegrees of longitude. */
  int getHeight();
}
