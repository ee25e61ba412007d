package com.google.android.maps.dalrorio.vector;

/**
 * Told of the events of a {@link MapController}; the navigation screens only ever clear it.
 */
public interface MapListener {
}
