package com.google.googlenav.ui;

import geo.GeoResult;

/**
 * A search result that is shown as a card, which can be expanded to show its details; an expanded
 * one is drawn over the map as an overlay item (SearchResult.getTypedResults).
 */
public interface ResultCard extends GeoResult, OverlayItem {
  boolean isExpanded();
}
