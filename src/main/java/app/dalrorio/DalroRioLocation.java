package app.dalrorio;

import android.location.Location;
import android.os.SystemClock;

import directions2.RouteMatch;
import mapmodel.GeoPoint;
import mapdata.LabelFeature;

/**
 * DalroRio-centric version of android.location.Location that tracks
 * more fix-related information, such as route matches and GPS status as
 * understood by DalroRio.
 *
 */
public class DalroRioLocation extends Location {
  /** True if our source is GPS */
  private boolean gps;

  /** True if GPS can be trusted */
  private boolean gpsAccurate;

  /** True if this location is on or near a road */
  private boolean onRoad;

  /** Route match for this location */
  private LabelFeature routeConnection;

  /** May contain a projected point along the route. */
  private GeoPoint routePoint;

  /** Specific route match to user */
  private RouteMatch snapTarget;

  /** Confidence factor for route matching, -1 if unknown */
  private double routeOffset = -1;

  /** The number of satellites in the fix. -1 = Unknown */
  private int satellitesInFix = -1;

  /** The state of how this location was projected. */
  private int projectionState = 0;

  /** True if this location was produced by local estimation */
  private boolean projected = false;

  /**
   * Creates a new DalroRioLocation which copies the properties of the
   * supplied Location. If the Location is also a DalroRioLocation, then
   * its DalroRio-specific properties are copied as well.
   */
  public DalroRioLocation(Location location){
    // super copies the standard Location fields. The extra fields below are copied only from
    // another DalroRioLocation.
    super(location);
    if (location instanceof DalroRioLocation) {
      DalroRioLocation source = (DalroRioLocation) location;
      gps = source.isGps();
      gpsAccurate = source.isGpsFix();
      onRoad = source.isOnRoad();
      routeConnection = source.getRouteConnection();
      // Plain reference assignments, so routePoint, routeConnection and snapTarget objects are
      // shared with the source.
      routePoint = source.routePoint;
      snapTarget = source.getSnapTarget();
      routeOffset = source.getRouteOffset();
      satellitesInFix = source.satellitesInFix;
      projectionState = source.projectionState;
      fixTime = source.fixTime;
      projected = source.projected;
    } else {
      // For a plain Location, fixTime is the elapsedRealtime at construction, not the location's
      // own time.
      fixTime = SystemClock.elapsedRealtime();
    }
  }

  /**
   * Sets whether this location is based on GPS data
   * @param newIsGPS True if this location is based on data supplied from GPS,
   *                 false otherwise.
   */
  public void setGps(boolean newIsGPS) {
    this.gps = newIsGPS;
  }

  /**
   * Gets whether this location is based on GPS data
   * @return true if this location is based on data supplied from GPS, false
   *         otherwise.
   */
  public boolean isGps() {
    return gps;
  }

  /**
   * Sets whether the GPS information of this location can be trusted. Note
   * that this is different than
   * {@link android.location.Location#setAccuracy(float)}, which refers to the
   * estimated location error in meters.
   *
   * @param gpsAccurate True if this location should be considered accurate.
   *        false otherwise.
   */
  public void setGpsAccurate(boolean gpsAccurate) {
    this.gpsAccurate = gpsAccurate;
  }

  /**
   * Gets whether this location has a good satellite fix.
   * @return true if this location is based on good GPS data
   */
  public boolean isGpsFix() {
    // Requires both flags; setGpsAccurate(true) alone is not enough.
    return gps && gpsAccurate;
  }

  /**
   * Gets whether this Location has any satellite information.
   * @return true if getSatellitesInFix will provide information other
   *         than -1.
   */
  public boolean hasSatelliteFix() {
    // Any value of 0 or more counts, including 0; only the default -1 means unknown.
    return satellitesInFix >= 0;
  }

  /**
   * Gets the number of satellites constituting the fix.
   * @return The number of satellites in the fix, or -1 if this location
   *         is not based on a satellite fix.
   */
  public int getSatellitesInFix() {
    return satellitesInFix;
  }

  /**
   * Sets the number of satellites constituting this fix.
   * @param satellitesInFix The number of satellites constituting this fix, or
   *        -1 if this Location is not based on a satellite fix.
   */
  public void setSatellitesInFix(int satellitesInFix) {
    this.satellitesInFix = satellitesInFix;
  }

  /**
   * Sets whether this Location is on a road or not.
   * @param newOnRoad true if this location should be considered to be on a
   *                  route, false otherwise.
   */
  public void setOnRoad(boolean newOnRoad) {
    this.onRoad = newOnRoad;
  }

  /**
   * Gets whether this Location should be considered to be on a route or not.
   * @return true if this location should be considered to be on a route,
   *         false otherwise.
   */
  public boolean isOnRoad() {
    return onRoad;
  }

  /**
   * Sets the projection state of this Location.
   * @param newProjectionState The new projection state.
   */
  public void setProjectionState(int newProjectionState) {
    this.projectionState = newProjectionState;
  }

  /**
   * Gets the projection state of this Location.
   * @return The projection state.
   */
  public int getProjectionState() {
    return projectionState;
  }

  /**
   * Sets whether this location is projected.
   * @param projected true if this Location was estimated locally.
   */
  public void setProjected(boolean projected) {
    this.projected = projected;
  }

  /**
   * Returns whether this location is projected.
   * @return true if this location was estimated locally
   */
  public boolean isProjected() {
    return projected;
  }

  /**
   * Gets the current route match, if any.
   * @return The current route match, or null if not on a route.
   */
  public LabelFeature getRouteConnection() {
    return routeConnection;
  }

  public GeoPoint getRoutePoint() {
    return routePoint;
  }

  /**
   * Sets the current route match. The point is only kept when the route
   * match is not null.
   * @param newRouteConnection The new route match.
   * @param point The point along the route.
   */
  public void setRouteConnection(
      LabelFeature newRouteConnection, GeoPoint point) {
    routeConnection = newRouteConnection;
    // After this call getRoutePoint is null whenever getRouteConnection is null.
    routePoint = (newRouteConnection == null)? null : point;
  }

  /**
   * Gets the nearest RouteMatch to this location.
   * @return The nearest route match to this location
   */
  public RouteMatch getSnapTarget() {
    return snapTarget;
  }

  /**
   * Sets the RouteMatch for this location.
   * @param snapTarget The new route match to this location
   */
  public void setSnapTarget(RouteMatch snapTarget) {
    this.snapTarget = snapTarget;
  }

  /**
   * Whether this location has valid information about its confidence
   * along the route.
   * @return true if this location has route confidence information,
   *         false otherwise.
   */
  public boolean hasRouteOffset() {
    // 0 counts as known; only negative values, such as the default -1, mean unknown.
    return routeOffset >= 0.0;
  }

  /**
   * Gets the confidence that this location is on the route, if that
   * information is available.
   * @return The confidence that this location is on the route, or -1
   *         if no route data is available.
   */
  public double getRouteOffset() {
    return routeOffset;
  }

  /**
   * Sets the double-valued route match code for this location.
   * @param newRouteOffset The new route match, or -1 if no route information
   *                       is available.
   */
  public void setRouteOffset(double newRouteOffset) {
    this.routeOffset = newRouteOffset;
  }

  /*
   * Time at which the underlying event was generated.
   */
  private long fixTime;

  /**
   * Converts degrees to integer millionths, rounding positive values half up. For example,
   * 37.4219999 becomes 37422000.
   */
  public geo.GeoPoint toE6Point() {
    return new geo.GeoPoint(
            (int)(getLatitude() * 1E6 + 0.5), (int)(getLongitude() * 1E6 + 0.5));
  }

  /**
   * Same conversion as toE6Point, returned as geo.GeoPoint.
   */
  public geo.GeoPoint toE6Coordinate() {
    return new geo.GeoPoint((int)(getLatitude() * 1E6 + 0.5), (int)(getLongitude() * 1E6 + 0.5));
  }

  @Override
  public String toString() {
    // Just show interesting stuff
    StringBuilder sb = new StringBuilder();

    // The output labels differ from field names; mOnRteCon prints routeOffset.
    sb.append("DalroRioLocation[");
    sb.append("mIsGps:").append(gps);
    sb.append(", mIsGpsAccurate:").append(gpsAccurate);
    sb.append(", mOnRoad:").append(onRoad);
    sb.append(", mOnRteCon:").append(routeOffset);
    sb.append(", mNumSatInFix:").append(satellitesInFix);
    sb.append(", [").append(super.toString()).append("]");
    sb.append(", mFixTime:").append(fixTime);
    sb.append(", mIsProjected:").append(projected);

    return sb.toString();
  }

  /* Does what Location does but using E6 and lat/lng point objects.
   */
  public float bearingTo(geo.GeoPoint to) {
    // With two slots, distanceBetween also writes the initial bearing into dist[1].
    float dist[] = new float[2];

    // E6 values are scaled back to degrees by 1e-6.
    distanceBetween(getLatitude(), getLongitude(),
               to.getLatitudeE6() * 1.0e-6, to.getLongitudeE6() * 1.0e-6, dist);
    return dist[1];
  }

  public float distanceToE6(geo.GeoPoint to) {
    float dist[] = new float[1];
    distanceBetween(getLatitude(), getLongitude(),
               to.getLatitudeE6() * 1.0e-6, to.getLongitudeE6() * 1.0e-6, dist);
    return dist[0];
  }

  public float distanceToLatLng(GeoPoint to) {
    float dist[] = new float[1];
    distanceBetween(getLatitude(), getLongitude(),
               to.getLatitude(), to.getLongitude(), dist);
    return dist[0];
  }

  /**
   * Uses the elapsedRealtime base unless set otherwise, as TunnelHeartbeat does with its clock.
   */
  public long getFixTime() {
    return fixTime;
  }

  public void setFixTime(long time) {
    fixTime = time;
  }

}
