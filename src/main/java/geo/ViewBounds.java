package geo;

import mapmodel.GeoPoint;

/**
 * The ground area that a camera of the vector map shows: the four points of
 * model space under the screen's corners, in the order top left, top right,
 * bottom right, bottom left. With a tilted camera the area is a trapezoid.
 */
public class ViewBounds {

  private final GeoPoint[] corners;
  private final BoundingBox bounds;

  public ViewBounds(GeoPoint topLeft, GeoPoint topRight, GeoPoint bottomRight,
      GeoPoint bottomLeft) {
    corners = new GeoPoint[] {topLeft, topRight, bottomRight, bottomLeft};
    bounds = BoundingBox.fromPoints(corners);
  }

  /** The smallest axis aligned box holding the area. */
  public BoundingBox getBounds() {
    return bounds;
  }

  /** The minimum corner of {@link #getBounds()}. */
  public GeoPoint getMin() {
    return bounds.getMin();
  }

  /** The ground point under the screen's top left corner. */
  public GeoPoint getTopLeft() {
    return corners[0];
  }

  /** The ground point under the screen's top right corner. */
  public GeoPoint getTopRight() {
    return corners[1];
  }

  /** The ground point under the screen's bottom right corner. */
  public GeoPoint getBottomRight() {
    return corners[2];
  }

  /** The ground point under the screen's bottom left corner. */
  public GeoPoint getBottomLeft() {
    return corners[3];
  }

  /** The middle of the screen's left edge on the ground. */
  public GeoPoint getLeft() {
    return corners[3].interpolate(corners[0], 0.5f);
  }

  /** The middle of the screen's right edge on the ground. */
  public GeoPoint getRight() {
    return corners[1].interpolate(corners[2], 0.5f);
  }

  /** The middle of the screen's top edge on the ground. */
  public GeoPoint getTop() {
    return corners[0].interpolate(corners[1], 0.5f);
  }

  /** The middle of the screen's bottom edge on the ground. */
  public GeoPoint getBottom() {
    return corners[2].interpolate(corners[3], 0.5f);
  }

  /** True if the point lies in the area, edges included. */
  public boolean contains(GeoPoint p) {
    // Inside a convex quad: the point is on the same side of all four edges.
    int sign = 0;
    for (int i = 0; i < 4; i++) {
      GeoPoint a = corners[i];
      GeoPoint b = corners[(i + 1) % 4];
      double cross = (double) (b.getX() - a.getX()) * (p.getY() - a.getY())
          - (double) (b.getY() - a.getY()) * (p.getX() - a.getX());
      if (cross == 0) {
        continue;
      }
      int s = cross > 0 ? 1 : -1;
      if (sign == 0) {
        sign = s;
      } else if (s != sign) {
        return false;
      }
    }
    return true;
  }

  /** True if the whole box of the area lies in the area shown: all four of its corners. */
  public boolean contains(Bounded area) {
    BoundingBox box = area.getBounds();
    GeoPoint min = box.getMin();
    GeoPoint max = box.getMax();
    return contains(min) && contains(max)
        && contains(new GeoPoint(min.getX(), max.getY()))
        && contains(new GeoPoint(max.getX(), min.getY()));
  }
}
