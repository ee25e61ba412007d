package geo;

import mapmodel.GeoPoint;

/** The stretch of a route's polyline from one point index up to, not including, another. */
public class RoutePath {

  private final Polyline polyline;
  private final int start;
  private final int end;

  public RoutePath(Polyline polyline, int start, int end) {
    this.polyline = polyline;
    this.start = start;
    this.end = end;
  }

  /** The whole polyline the stretch is part of. */
  public Polyline getPolyline() {
    return polyline;
  }

  /** Index in the whole polyline of the stretch's first point. */
  public int getStartIndex() {
    return start;
  }

  public int getPointCount() {
    return end - start;
  }

  public GeoPoint getPoint(int i) {
    return polyline.getPoint(start + i);
  }

  public void getPoint(int i, GeoPoint out) {
    polyline.getPoint(start + i, out);
  }

  /** The stretch as a polyline of its own. */
  public Polyline build() {
    GeoPoint[] points = new GeoPoint[getPointCount()];
    for (int i = 0; i < points.length; i++) {
      points[i] = getPoint(i);
    }
    return Polyline.fromPoints(points);
  }

  public BoundingBox getBounds() {
    return build().getBoundingBox();
  }
}
