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
    boolean b = false;
    if (obj instanceof IntersectionPair) {
      IntersectionPair other = (IntersectionPair) obj;
      // Equal by identity in either order, so (a, b) matches (b, a).
      b |= (first == other.first && second == other.second);
      b |= (first == other.second && second == other.first);
    }
    return b;
  }

  @Override
  public int hashCode() {
    // XOR is symmetric, so both orders hash alike, as equals requires.
    return first.hashCode() ^ second.hashCode();
  }
}
