package com.google.android.maps.dalrorio.vector;

/**
 * An item shown on the map, looked up among the tiles that hold it.
 */
public interface MapItem {
}
