package location;

import transit.route.PositionRange;
import transit.route.RoutePosition;

/**
 * A state of the user's trip: the location it was made from and what it says about the route.
 * LOCATION_CHANGED states have a position on the route, OFF_ROUTE states a status, and
 * LOCATION_LOST states neither.
 */
public final class Itinerary {

  public final LocationEventType type;
  public final TrackedLocation location;
  /** The position on the route; null unless the type is LOCATION_CHANGED. */
  public final RoutePosition position;
  /** The range the position may be in; null unless the type is LOCATION_CHANGED. */
  public final PositionRange range;
  /** Whether the position was measured rather than estimated. */
  public final boolean actual;
  /** Why the user is off the route; null unless the type is OFF_ROUTE. */
  public final RouteStatus status;

  private Itinerary(LocationEventType type, TrackedLocation location, RoutePosition position,
      PositionRange range, boolean actual, RouteStatus status) {
    this.type = type;
    this.location = location;
    this.position = position;
    this.range = range;
    this.actual = actual;
    this.status = status;
  }

  /** The location is lost. */
  public static Itinerary create(TrackedLocation location) {
    return new Itinerary(LocationEventType.LOCATION_LOST, location, null, null, false, null);
  }

  /** The user is off the route. */
  public static Itinerary create(TrackedLocation location, RouteStatus status) {
    return new Itinerary(LocationEventType.OFF_ROUTE, location, null, null, false, status);
  }

  /** The user is on the route at the position. */
  public static Itinerary create(TrackedLocation location, RoutePosition position,
      PositionRange range, boolean actual) {
    return new Itinerary(LocationEventType.LOCATION_CHANGED, location, position, range, actual,
        null);
  }
}
