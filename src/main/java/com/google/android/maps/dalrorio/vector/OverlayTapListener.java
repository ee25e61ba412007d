package com.google.android.maps.dalrorio.vector;

/**
 * Told when an item of an overlay is tapped.
 */
public interface OverlayTapListener {

  void onOverlayTap(MapMarker overlay, MapAnimation item);
}
