package com.google.googlenav.ui;

import geo.GeoResult;

/**
 * A search result that is shown as a card, which can be expanded to show its details.
 */
public interface ResultCard extends GeoResult {
  boolean isExpanded();
}
