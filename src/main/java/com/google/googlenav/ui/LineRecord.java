package com.google.googlenav.ui;

/**
 * A line that a layer lays over the map, such as a transit line or a leg of a route.
 */
public interface LineRecord extends LayerRecord, BaseLabel {
}
