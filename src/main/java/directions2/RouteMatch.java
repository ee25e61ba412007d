package directions2;

import mapmodel.GeoPoint;

/**
 * Where a point comes nearest to a trip's polyline: the nearest point on it, how far away that is,
 * the index of the segment it lies on and that segment's direction.
 */
public class RouteMatch {

  /** The trip whose polyline was matched. */
  Trip trip;

  /** Distance from the matched point to the polyline, in map units. */
  double distance;

  /** Index of the polyline point that starts the matched segment. */
  int pointIndex;

  /** The nearest point on the polyline. */
  GeoPoint point;

  /** Direction of the matched segment. */
  double direction;

  public Trip getTrip() {
    return trip;
  }

  public double getDistance() {
    return distance;
  }

  public int getPointIndex() {
    return pointIndex;
  }

  public GeoPoint getPoint() {
    return point;
  }

  public double getBearing() {
    return direction;
  }
}
