/*
 * Serves as an unordered key for deduplicating neighbor segments. Two pairs are equal when they
 * hold the same intersection objects in either order, and XOR of the two hashes keeps hashCode
 * symmetric to match.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.intersectionexplorer.Intersection;

class IntersectionPair {
  final IntersectionOverlay owner;
  Intersection first;
  Intersection second;

  public IntersectionPair(IntersectionOverlay owner, Intersection first, Intersection second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof IntersectionPair) {
      IntersectionPair other = (IntersectionPair) obj;
      // Compares by reference, not equals, in both orders.
      equal |= (first == other.first && second == other.second);
      equal |= (first == other.second && second == other.first);
    }
    return equal;
  }

  @Override
  public int hashCode() {
    // Swapping first and second gives the same hash; a pair of one intersection with itself hashes
    // to 0.
    return first.hashCode() ^ second.hashCode();
  }
}
