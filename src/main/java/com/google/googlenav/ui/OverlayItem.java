package com.google.googlenav.ui;

import geo.ZoomLevel;
import geometry.Bounds;

/**
 * An item that an {@link ItemProvider} puts on the map, drawn by {@link OverlayRenderer}.
 */
public interface OverlayItem {

  /** A disabled item makes the renderer draw nothing. */
  boolean isEnabled();

  /** Combined into the renderer's state hash, so a change redraws the tiles. */
  int getHashCode();

  /** Clickable labels are drawn as one filled shape instead of lines. */
  boolean isClickable();

  /** The line or outline color, -1 for none. */
  int getMaxWidth();

  /** The line width in pixels at the given zoom. */
  int getPixelSize(ZoomLevel zoom);

  /** The fill color, -1 for none. */
  int getIndex();

  Bounds getIcon();

  String getName();
}
