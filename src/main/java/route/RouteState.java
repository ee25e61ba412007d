package route;

import directions2.DirectionsStep;
import directions2.Trip;
import geo.Polyline;
import geo.RoutePath;

/**
 * What the route fetcher knows of the route at one moment: the trips of the route, the one
 * being followed, the route point matched to the last location and the progress within the
 * navigation segment. Replaced as a whole on each update.
 */
public class RouteState {

  private final Trip[] trips;

  private final int tripIndex;

  private final DirectionsStep routePoint;

  private final int segmentProgress;

  public RouteState(Trip[] trips, int tripIndex, DirectionsStep routePoint, int segmentProgress) {
    this.trips = trips;
    this.tripIndex = tripIndex;
    this.routePoint = routePoint;
    this.segmentProgress = segmentProgress;
  }

  /**
   * Returns a state with no route.
   */
  public static RouteState createEmpty() {
    return new RouteState(new Trip[0], -1, null, 0);
  }

  public boolean isEmpty() {
    return trips.length == 0;
  }

  /**
   * Returns the number of trips of the route.
   */
  public int getLegCount() {
    return trips.length;
  }

  /**
   * Returns the number of steps of the current trip, 0 without one.
   */
  public int getStepCount() {
    Trip trip = getCurrentStep();
    return trip == null ? 0 : trip.getStepCount();
  }

  /**
   * Returns the number of road segments of the current trip, 0 without one.
   */
  public int getSegmentCount() {
    Trip trip = getCurrentStep();
    return trip == null ? 0 : trip.getStopPoints().length;
  }

  public DirectionsStep getRoutePoint() {
    return routePoint;
  }

  public Trip getCurrentStep() {
    return tripIndex >= 0 && tripIndex < trips.length ? trips[tripIndex] : null;
  }

  public Trip[] getAllSteps() {
    return trips;
  }

  public Trip getNextStep() {
    return tripIndex >= 0 && tripIndex + 1 < trips.length ? trips[tripIndex + 1] : null;
  }

  /**
   * True when the route point is the last point of the route.
   */
  public boolean hasArrived() {
    return routePoint != null && routePoint.getNext() == null;
  }

  public int getSegmentProgress() {
    return segmentProgress;
  }

  /**
   * Returns the stretch of the current trip from the route point on: a negative distance runs
   * to the point of the next step (the next turn), otherwise it runs that many meters ahead,
   * at most to the end of the trip. Null without a trip or route point.
   */
  public RoutePath getPointAtFraction(float distance) {
    Trip trip = getCurrentStep();
    if (trip == null || routePoint == null) {
      return null;
    }
    Polyline polyline = trip.getPolyline();
    int last = polyline.getPointCount() - 1;
    int start = Math.min(routePoint.getPoint(), last);
    int end = last;
    if (distance < 0) {
      for (int i = 0; i < trip.getStepCount(); i++) {
        DirectionsStep step = trip.getStep(i);
        if (step.getPoint() > start) {
          end = Math.min(step.getPoint(), last);
          break;
        }
      }
    } else {
      double along = trip.getCumulativeDistance(start) + distance;
      end = Math.min(trip.getIndexForDistance(along), last);
    }
    return new RoutePath(polyline, start, Math.max(end, start) + 1);
  }
}
