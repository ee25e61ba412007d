package com.google.googlenav.ui;

import geo.GeoPoint;

/**
 * An {@link OverlayItem} drawn as a line through points, or as a shape whose outline is the main
 * segments and whose holes are the sub-segments.
 */
public interface BaseLabel extends OverlayItem {

  /** Passed on as the dash style of the line: 1 draws it dashed. */
  int getLineId();

  GeoPoint[] getSegments();

  /** The further parts of the label, null if it has only the main segments. */
  GeoPoint[][] getSubSegments();
}
