package directions;

import geo.GeoPoint;
import geometry.Bounds;

import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.friend.Friend;

/**
 * One end of a route: a place, a point, a name or query to look up, or the
 * user's location, which is only known when the route is requested.
 */
public class Waypoint {
  /** A name or query; its label is the name. */
  public static final int TYPE_QUERY = 0;
  /** A place picked from results. */
  public static final int TYPE_PLACE = 1;
  /** The user's location. */
  public static final int TYPE_CURRENT_LOCATION = 2;
  /** A point on the map. */
  public static final int TYPE_POINT = 3;

  private final int type;
  private final String name;
  private final GeoPoint point;
  private final Place place;
  /** The building the waypoint is in, as a location fix or a place proto gave it; null for none. */
  private Bounds bounds;

  /** The transit stop the waypoint stands for, looked up by its id; null for any other waypoint. */
  private String stopId;
  private int stopType;
  private int flags;
  private int order;
  private String tag;

  private Waypoint(int type, String name, GeoPoint point, Place place) {
    this.type = type;
    this.name = name;
    this.point = point;
    this.place = place;
  }

  public static Waypoint fromPlace(Place place) {
    return new Waypoint(TYPE_PLACE, place.getName(), place.getLocation(), place);
  }

  /**
   * A point named as its place is, in the entity that the place refers to; the entity may be null.
   */
  public static Waypoint fromPlace(GeoPoint point, String name, Bounds entity) {
    Waypoint waypoint = new Waypoint(TYPE_POINT, name, point, null);
    waypoint.bounds = entity;
    return waypoint;
  }

  /**
   * A transit stop, looked up by its type and id, named as given; flags, order and tag are the
   * stop's as the route had them.
   */
  public static Waypoint of(int stopType, String stopId, int flags, String name, int order,
      String tag) {
    Waypoint waypoint = new Waypoint(TYPE_QUERY, name, null, null);
    waypoint.stopType = stopType;
    waypoint.stopId = stopId;
    waypoint.flags = flags;
    waypoint.order = order;
    waypoint.tag = tag;
    return waypoint;
  }

  /** A name to look up, near the point when one is given. */
  public static Waypoint fromName(String name, GeoPoint point) {
    return new Waypoint(TYPE_QUERY, name, point, null);
  }

  public static Waypoint fromQuery(String query) {
    return new Waypoint(TYPE_QUERY, query, null, null);
  }

  /** A point, labelled with the name when one is given. */
  public static Waypoint fromPoint(GeoPoint point, String name) {
    return new Waypoint(TYPE_POINT, name, point, null);
  }

  /** A point found for a query; the query is its name unless a name is given. */
  public static Waypoint fromPointAndQuery(GeoPoint point, String query, String name) {
    return new Waypoint(TYPE_POINT, name != null ? name : query, point, null);
  }

  /**
   * The user's location at the point, in the place that the point's lookup found first; the
   * result may be null or empty.
   */
  public static Waypoint forMyPlace(GeoPoint point, SearchResult result) {
    return new Waypoint(TYPE_CURRENT_LOCATION, null, point, getFirstPlace(result));
  }

  /** A point on the map, in the place that the point's lookup found first. */
  public static Waypoint forLocation(GeoPoint point, SearchResult result) {
    return forLocation(point, null, null, result);
  }

  /** A point on the map named by its address, in the place that its lookup found first. */
  public static Waypoint forLocation(GeoPoint point, String name, SearchResult result) {
    return forLocation(point, null, name, result);
  }

  /** As {@link #fromPointAndQuery}, in the place that the point's lookup found first. */
  public static Waypoint forLocation(GeoPoint point, String query, String name,
      SearchResult result) {
    return new Waypoint(TYPE_POINT, name != null ? name : query, point, getFirstPlace(result));
  }

  private static Place getFirstPlace(SearchResult result) {
    return result != null && result.getFeatureCount() > 0 ? (Place) result.getFeature(0) : null;
  }

  public static Waypoint currentLocation() {
    return new Waypoint(TYPE_CURRENT_LOCATION, null, null, null);
  }

  /**
   * The user's location at a fix. The accuracy of the fix is not kept: the point is used as
   * it is.
   */
  public static Waypoint fromLocation(GeoPoint point, float accuracy) {
    return new Waypoint(TYPE_CURRENT_LOCATION, null, point, null);
  }

  /** The user's location at a fix that placed the user in a building. */
  public static Waypoint fromLocation(GeoPoint point, Bounds bounds) {
    Waypoint waypoint = new Waypoint(TYPE_CURRENT_LOCATION, null, point, null);
    waypoint.bounds = bounds;
    return waypoint;
  }

  /** The friend's location, named by the friend. */
  public static Waypoint forFriend(Friend friend) {
    return fromPoint(friend.getLocation(), friend.getRawName());
  }

  /** A waypoint with nothing given yet: an empty query. */
  public static Waypoint empty() {
    return fromQuery("");
  }

  /** A point given in degrees, without a name. */
  public static Waypoint fromCoordinates(double latitude, double longitude) {
    return fromPoint(new GeoPoint((int) Math.round(latitude * 1e6),
        (int) Math.round(longitude * 1e6)), null);
  }

  /**
   * Reads what {@link #toQueryString} writes: "latitude,longitude" gives a point, any other text
   * a query.
   */
  public static Waypoint parse(String text) {
    GeoPoint point = GeoPoint.fromString(text);
    return point != null ? fromPoint(point, null) : fromQuery(text);
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  /** The short name of the place, or null. */
  public String getShortName() {
    return place == null ? null : place.getDisplayName();
  }

  /** True if the waypoint is shown by a marker of its own on the map. */
  public boolean hasMarker() {
    return place != null;
  }

  /** The address of the place, or null. */
  public String getSubtitle() {
    return place == null ? null : place.getAddress();
  }

  /** The id of the place, or null when the waypoint is no place or the place has none. */
  public String getId() {
    return place == null ? null : place.getId();
  }

  /** The place the waypoint was picked from, or null. */
  public Place getPlace() {
    return place;
  }

  /**
   * The building the waypoint is in: the one its location fix gave, else the first entity that its
   * place refers to; null for none.
   */
  public Bounds getBounds() {
    if (bounds != null || place == null || place.getEntityRefs().isEmpty()) {
      return bounds;
    }
    return (Bounds) place.getEntityRefs().get(0);
  }

  /** The point, or null when only a name or the user's location is known. */
  public GeoPoint getPoint() {
    return point;
  }

  /** @return true for a transit stop, which is rebuilt from its stop fields. */
  public boolean isCustom() {
    return stopId != null;
  }

  public int getStopType() {
    return stopType;
  }

  public String getStopId() {
    return stopId;
  }

  public int getFlags() {
    return flags;
  }

  public int getOrder() {
    return order;
  }

  public String getTag() {
    return tag;
  }

  public boolean isCurrentLocation() {
    return type == TYPE_CURRENT_LOCATION;
  }

  /** True if the point is known, so that nothing has to be looked up first. */
  public boolean isResolved() {
    return point != null;
  }

  /** True unless nothing is given: no point, no name and not the user's location. */
  public boolean isValid() {
    return point != null || type == TYPE_CURRENT_LOCATION || (name != null && name.length() > 0);
  }

  /**
   * True if the waypoint is worth keeping in the history: anything but the user's location, which
   * changes.
   */
  public boolean isRememberable() {
    return type != TYPE_CURRENT_LOCATION;
  }

  /** True for typed text, for which suggestions can be offered. */
  public boolean isSuggestable() {
    return type == TYPE_QUERY;
  }

  /** True if the other waypoint stands for the same end: same type, name and point. */
  public boolean matches(Waypoint other) {
    return other != null && type == other.type
        && (name == null ? other.name == null : name.equals(other.name))
        && (point == null ? other.point == null : point.equals(other.point));
  }

  /**
   * The waypoint as a query parameter: the coordinates when known, else the
   * name.
   */
  public String toQueryString() {
    if (point != null) {
      return GeoPoint.formatLatLng(point.getLatitudeE6(), point.getLongitudeE6());
    }
    return name;
  }
}
