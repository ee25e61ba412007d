package directions2;

/**
 * An event about the routes being followed: its type, what it says about them (off route, in need
 * of a reroute, an error, while paused) and a detail text. The trips that it brings name it as
 * their owner.
 */
public class RouteEvent {

  /** Flag: the user left the route. */
  public static final int OFF_ROUTE = 1;

  /** Flag: the route must be fetched again. */
  public static final int NEEDS_REROUTE = 2;

  /** Flag: the event reports an error. */
  public static final int ERROR = 4;

  /** Flag: the event came while guidance was paused. */
  public static final int PAUSED = 8;

  /**
   * Flag: guidance can't follow the route, and its directions are to be shown instead. The value
   * is this build's own choice: the code names none.
   */
  public static final int NEEDS_DIRECTIONS = 16;

  private final int type;

  private final int flags;

  /** Null when the event has no detail. */
  private final String detail;

  private final RouteOption[] routeOptions;

  private final Trip[] trips;

  public RouteEvent(int type, int flags, String detail, Trip[] trips, RouteOption[] routeOptions) {
    this.type = type;
    this.flags = flags;
    this.detail = detail;
    this.routeOptions = routeOptions;
    this.trips = trips;
    for (int i = 0; i < trips.length; i++) {
      trips[i].setOwner(this);
    }
  }

  public int getType() {
    return type;
  }

  public String getDetail() {
    return detail;
  }

  public boolean isOffRoute() {
    return (flags & OFF_ROUTE) != 0;
  }

  public boolean needsReroute() {
    return (flags & NEEDS_REROUTE) != 0;
  }

  public boolean isError() {
    return (flags & ERROR) != 0;
  }

  public boolean isPaused() {
    return (flags & PAUSED) != 0;
  }

  public boolean needsDirections() {
    return (flags & NEEDS_DIRECTIONS) != 0;
  }

  /**
   * Returns the places the route was asked for: the stop points of the first trip, or null
   * without a trip.
   */
  public RouteSegment[] getRequest() {
    return trips.length > 0 ? trips[0].getStopPoints() : null;
  }

  public RouteOption[] getRouteOptions() {
    return routeOptions;
  }

  public Trip[] getTrips() {
    return trips;
  }
}
