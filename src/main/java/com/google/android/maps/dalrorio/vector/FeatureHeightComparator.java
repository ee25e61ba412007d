/*
 * Orders building features tallest first; compare casts both arguments to BuildingFeature before
 * comparing their heights.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.BuildingFeature;

import java.util.Comparator;

/**
 * Orders BuildingFeatures by descending height.
 */
final class FeatureHeightComparator implements Comparator {

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareHeights((BuildingFeature) arg0, (BuildingFeature) arg1);
  }

  public int compareHeights(BuildingFeature lhs, BuildingFeature rhs) {
    // Right minus left: heights 30 and 50 give 20, so the 50 sorts first.
    return rhs.getHeight() - lhs.getHeight();
  }
}
