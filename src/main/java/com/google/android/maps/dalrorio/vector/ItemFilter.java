package com.google.android.maps.dalrorio.vector;

public interface ItemFilter {
  /**
   * Returns true to keep the given item, false to drop it.
   */
  public boolean accept(FeatureItem item);
}
