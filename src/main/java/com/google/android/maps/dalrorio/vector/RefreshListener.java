package com.google.android.maps.dalrorio.vector;

/**
 * Told when the data that a layer draws has changed, so the map is drawn again.
 */
public interface RefreshListener {

  /**
   * @param redraw whether the map must be drawn again
   * @param relayout whether labels must be placed again
   */
  void onDataChanged(boolean redraw, boolean relayout);
}
