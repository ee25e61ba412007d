package com.google.android.maps.dalrorio.app;

import directions2.Place;

/**
 * An entry in a list of ranked places.
 */
class RankedPlace implements Comparable {

  final Place place;

  private final float distance;

  private final int index;

  /**
   * Compares with respect to distance.
   */
  @Override
  public int compareTo(Object o) {
    // Throws ClassCastException if o is not a RankedPlace.
    return compareDistance((RankedPlace) o);
  }

  /**
   * Create a ranked place
   *
   * @param place The place to be ranked
   * @param distance Rank distance metric
   * @param index Original index to give order to places with equal
   *        distances.
   */
  RankedPlace(Place place, float distance, int index) {
    this.place = place;
    this.distance = distance;
    this.index = index;
  }

  /**
   * Compares with respect to distance. Breaks tie by order.
   *
   * @param o object to compare to
   * @return {@code -1} if this distance is smaller, {@code 1} if it is larger,
   *         otherwise the difference of the indices
   */
  public int compareDistance(RankedPlace o) {
    // Equal distances fall back to the index, so ties keep the order in which places were given.
    return distance < o.distance ? -1 : (distance > o.distance ? 1 : index - o.index);
  }
}
