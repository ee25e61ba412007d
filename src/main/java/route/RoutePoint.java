package route;

import mapmodel.GeoPoint;

/**
 * A point of the route being followed: where it lies, the heading of the route there, its
 * index in the trip's polyline, its kind, and the point that follows it.
 */
public class RoutePoint {

  private final GeoPoint position;

  private final float bearing;

  private final int index;

  private final int type;

  private final RoutePoint next;

  public RoutePoint(GeoPoint position, float bearing, int index, int type, RoutePoint next) {
    this.position = position;
    this.bearing = bearing;
    this.index = index;
    this.type = type;
    this.next = next;
  }

  public GeoPoint getPosition() {
    return position;
  }

  public float getBearing() {
    return bearing;
  }

  /**
   * Index of the point in the trip's polyline.
   */
  public int getIndex() {
    return index;
  }

  public int getType() {
    return type;
  }

  /**
   * Returns the point that follows, or null at the last point of the route.
   */
  public RoutePoint getNext() {
    return next;
  }
}
