package directions2;

import geo.GeoPoint;

/**
 * A place that a route leads to or through: one of its stop points, or a
 * place the user picked to go to.
 */
public class RouteSegment extends Place {

  /** The trip whose stop this is, or null for a place picked on its own. */
  private final Trip trip;

  /** True for the stop at the trip's end point. */
  private boolean matchesEnd;

  public RouteSegment(String address, GeoPoint point, String title, String token) {
    super(address, point, title, token);
    trip = null;
  }

  /**
   * A stop point of the trip, with the place's fields.
   */
  public RouteSegment(Place place, Trip trip) {
    super(place);
    this.trip = trip;
  }

  void setMatchesEnd(boolean matchesEnd) {
    this.matchesEnd = matchesEnd;
  }
}
