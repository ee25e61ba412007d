package geo;

import mapmodel.GeoPoint;

/**
 * An axis aligned rectangle of the vector map's model space, from its
 * minimum (south-west) corner to its maximum (north-east) corner, both
 * included.
 */
public class BoundingBox implements Region {

  private final GeoPoint min;
  private final GeoPoint max;

  /** The box with the two points as opposite corners, in any order. */
  public BoundingBox(GeoPoint a, GeoPoint b) {
    this.min = new GeoPoint(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()));
    this.max = new GeoPoint(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()));
  }

  /** The smallest box that holds all the points. */
  public static BoundingBox fromPoints(GeoPoint... points) {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (GeoPoint p : points) {
      minX = Math.min(minX, p.getX());
      minY = Math.min(minY, p.getY());
      maxX = Math.max(maxX, p.getX());
      maxY = Math.max(maxY, p.getY());
    }
    return new BoundingBox(new GeoPoint(minX, minY), new GeoPoint(maxX, maxY));
  }

  /** The square box that reaches radius units from center in each direction. */
  public static BoundingBox fromCenter(GeoPoint center, int radius) {
    return new BoundingBox(
        new GeoPoint(center.getX() - radius, center.getY() - radius),
        new GeoPoint(center.getX() + radius, center.getY() + radius));
  }

  public GeoPoint getMin() {
    return min;
  }

  public GeoPoint getMax() {
    return max;
  }

  public GeoPoint getNorthWest() {
    return new GeoPoint(min.getX(), max.getY());
  }

  public GeoPoint getSouthEast() {
    return new GeoPoint(max.getX(), min.getY());
  }

  public int getWidth() {
    return max.getX() - min.getX();
  }

  public int getHeight() {
    return max.getY() - min.getY();
  }

  /** The length of the longer side; the side of a tile's square box. */
  public int getSize() {
    return Math.max(getWidth(), getHeight());
  }

  /**
   * The zoom level of a tile as big as this box: level 0 covers the 2^30
   * units of the world, and each level halves the size.
   */
  public int getLevel() {
    // Both corners are included, so a tile's box spans one unit more than max - min.
    int size = Math.max(1, getSize() + 1);
    return 30 - (31 - Integer.numberOfLeadingZeros(size));
  }

  public GeoPoint getCenter() {
    return new GeoPoint((int) (((long) min.getX() + max.getX()) / 2),
        (int) (((long) min.getY() + max.getY()) / 2));
  }

  public boolean contains(GeoPoint p) {
    return p.getX() >= min.getX() && p.getX() <= max.getX()
        && p.getY() >= min.getY() && p.getY() <= max.getY();
  }

  /** Whether box lies wholly inside this box. */
  public boolean contains(BoundingBox box) {
    return contains(box.min) && contains(box.max);
  }

  @Override
  public boolean intersects(Region other) {
    if (!(other instanceof BoundingBox)) {
      return other.intersects(this);
    }
    BoundingBox box = (BoundingBox) other;
    return min.getX() <= box.max.getX() && box.min.getX() <= max.getX()
        && min.getY() <= box.max.getY() && box.min.getY() <= max.getY();
  }

  /** This box grown by margin units on every side. */
  public BoundingBox expand(int margin) {
    return new BoundingBox(
        new GeoPoint(min.getX() - margin, min.getY() - margin),
        new GeoPoint(max.getX() + margin, max.getY() + margin));
  }

  /** The smallest box that holds this box and other. */
  public BoundingBox union(BoundingBox other) {
    return fromPoints(min, max, other.min, other.max);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BoundingBox)) {
      return false;
    }
    BoundingBox other = (BoundingBox) o;
    return min.equals(other.min) && max.equals(other.max);
  }

  @Override
  public int hashCode() {
    return min.hashCode() * 31 + max.hashCode();
  }

  @Override
  public String toString() {
    return "[" + min + "," + max + "]";
  }
}
