package ranking;

import geo.GeoPoint;

/**
 * Ranks a place by how near it lies to a point: the rank is the distance in whole meters, so the
 * nearer places rank lower.
 */
public class ProximityRanker {

  /** The rank of the place's location seen from the origin; -1 when either point is unknown. */
  public static int rankOf(GeoPoint origin, GeoPoint location) {
    if (origin == null || location == null) {
      return -1;
    }
    return (int) Math.min(Integer.MAX_VALUE, origin.distanceTo(location));
  }
}
