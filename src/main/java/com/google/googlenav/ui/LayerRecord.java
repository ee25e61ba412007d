package com.google.googlenav.ui;

/**
 * A shape that a layer lays over the map, such as the outline of an offline area or a measured
 * path. The map view keeps one overlay for each record a layer returns, and drops it once the
 * layer no longer returns the record; that overlay draws the record as the item it is.
 */
public interface LayerRecord extends OverlayItem {
}
