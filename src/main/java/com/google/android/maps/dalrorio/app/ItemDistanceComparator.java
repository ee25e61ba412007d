/*
 * Orders place list items by ascending distance with Float.compare, so items still at the default
 * distance of -1 sort first.
 */
package com.google.android.maps.dalrorio.app;

import java.util.Comparator;

/**
 * Item distance comparator
 */
final class ItemDistanceComparator implements Comparator{
  public int compareDistance(PlaceListItem item1, PlaceListItem item2) {
    return Float.compare(item1.getDistance(), item2.getDistance());
  }

  @Override
  public int compare(Object object1, Object object2) {
    return compareDistance((PlaceListItem) object1, (PlaceListItem) object2);
  }
}
