package directions2;

import geo.GeoPoint;
import geo.Polyline;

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

  /** A stop can be routed through only where it has a point. */
  public boolean isEnabled() {
    return getPoint() != null;
  }

  /** The stop at the trip's end point is shown as the end, not as a stop of its own. */
  public boolean isHidden() {
    return matchesEnd;
  }

  /**
   * Distance along the trip to the polyline point nearest this stop; 0 for a place picked on its
   * own or without a point.
   */
  public double getDistance() {
    if (trip == null || getPoint() == null) {
      return 0;
    }
    mapmodel.GeoPoint stop = mapmodel.GeoPoint.fromFix(getPoint());
    Polyline polyline = trip.getPolyline();
    int nearest = 0;
    for (int i = 1; i < polyline.getPointCount(); i++) {
      if (polyline.getPoint(i).distanceTo(stop) < polyline.getPoint(nearest).distanceTo(stop)) {
        nearest = i;
      }
    }
    return trip.getCumulativeDistance(nearest);
  }
}
