package com.google.android.maps.dalrorio.vector;

/**
 * An item with a priority and a label layout.
 */
public interface IndexedItem {
  
  /**
   * Computes a priority of the item for the given view.
   *
   * @param view the view description for performing calculations
   * @return a priority for the item
   */
  int computePriority(MapCamera view);

  /** Gets the item's label layout. */
  CameraPosition getLabelLayout();
}
