/*
 * Orders RankedEntry objects by their item's rank, highest first; the stored owner plays no part
 * in the comparison.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.Comparator;

/**
 * Sorts entries by descending rank.
 */
class ReverseRankComparator implements Comparator {
  final SearchListener owner;

  ReverseRankComparator(SearchListener owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareDescending((RankedEntry) o1, (RankedEntry) o2);
  }

  public int compareDescending(RankedEntry rp1, RankedEntry rp2) {
    // Example: ranks 3 for rp1 and 7 for rp2 give 7-3=4, which is positive, so rp1 sorts after
    // rp2.
    return rp2.getItem().getRank() - rp1.getItem().getRank();
  }
}
