package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.maps.dalrorio.vector.ItemFilter;

import java.util.HashSet;

/**
 * Filters FeatureItems based on whether or not their SelectableItem is
 * found in a set.
 */
class MarkerSetFilter implements ItemFilter {
  /**
   * Held by reference, not copied, so later changes to the set change what matches.
   */
  final HashSet items;

  MarkerSetFilter(HashSet items) {
    this.items = items;
  }

  @Override
  public boolean accept(FeatureItem item) {
    // Only layer markers whose key is in the set match. Every other item is left alone.
    if (item instanceof LayerMarker) {
      return items.contains(((LayerMarker) item).item);
    }
    return false;
  }
}
