package com.google.android.maps.dalrorio.vector;

public interface ItemFilter {
  /**
   * Returns true for an item to be removed, false to keep it.
   */
  public boolean accept(FeatureItem item);
}
