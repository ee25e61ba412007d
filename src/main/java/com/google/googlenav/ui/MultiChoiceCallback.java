package com.google.googlenav.ui;

import geo.ZoomLevel;

/**
 * The width of the route lines that the directions layer lays over the map, by zoom level. The
 * code gives no table for it, so the widths are this build's own choice: 3 pixels up to level 10,
 * then one more every two levels, at most 8.
 */
public class MultiChoiceCallback {

  private MultiChoiceCallback() {
  }

  public static int getLineWidth(ZoomLevel zoom) {
    int level = zoom.getLevel();
    return level <= 10 ? 3 : Math.min(8, 3 + (level - 10) / 2);
  }
}
