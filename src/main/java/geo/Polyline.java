package geo;

import mapmodel.GeoPoint;

/**
 * An immutable line through points of the vector map's model space, kept
 * as three ints (x, y, z) a point.
 */
public class Polyline {

  /** Width of the world in model units. */
  private static final int WORLD_SIZE = 1 << 30;

  private final int[] coords;

  private Polyline(int[] coords) {
    this.coords = coords;
  }

  /** The line through the points held in coords, three ints a point. */
  public static Polyline fromCoordinates(int[] coords) {
    return new Polyline(coords);
  }

  public static Polyline fromPoints(GeoPoint... points) {
    int[] coords = new int[3 * points.length];
    for (int i = 0; i < points.length; i++) {
      points[i].writeTo(coords, i);
    }
    return new Polyline(coords);
  }

  public int getPointCount() {
    return coords.length / 3;
  }

  public GeoPoint getPoint(int i) {
    return new GeoPoint(coords[3 * i], coords[3 * i + 1], coords[3 * i + 2]);
  }

  /** Copies point i into out. */
  public void getPoint(int i, GeoPoint out) {
    out.set(coords[3 * i], coords[3 * i + 1], coords[3 * i + 2]);
  }

  public GeoPoint getLastPoint() {
    return getPoint(getPointCount() - 1);
  }

  public void getLastPoint(GeoPoint out) {
    getPoint(getPointCount() - 1, out);
  }

  /** Length of segment i, from point i to point i + 1, in model units. */
  public float getSegmentLength(int i) {
    double dx = coords[3 * i + 3] - coords[3 * i];
    double dy = coords[3 * i + 4] - coords[3 * i + 1];
    return (float) Math.sqrt(dx * dx + dy * dy);
  }

  /** Length of the whole line in model units. */
  public float getLength() {
    float length = 0;
    for (int i = 0; i < getPointCount() - 1; i++) {
      length += getSegmentLength(i);
    }
    return length;
  }

  /** Compass bearing of segment i in degrees, 0 north, clockwise. */
  public float getSegmentBearing(int i) {
    return (float) GeoPoint.bearing(getPoint(i), getPoint(i + 1));
  }

  public BoundingBox getBoundingBox() {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (int i = 0; i < coords.length; i += 3) {
      minX = Math.min(minX, coords[i]);
      minY = Math.min(minY, coords[i + 1]);
      maxX = Math.max(maxX, coords[i]);
      maxY = Math.max(maxY, coords[i + 1]);
    }
    return new BoundingBox(new GeoPoint(minX, minY), new GeoPoint(maxX, maxY));
  }

  /** The same points in the opposite order. */
  public Polyline reverse() {
    int n = getPointCount();
    int[] reversed = new int[coords.length];
    for (int i = 0; i < n; i++) {
      System.arraycopy(coords, 3 * (n - 1 - i), reversed, 3 * i, 3);
    }
    return new Polyline(reversed);
  }

  /** This line moved by offset. */
  public Polyline translate(GeoPoint offset) {
    int[] moved = new int[coords.length];
    for (int i = 0; i < coords.length; i += 3) {
      moved[i] = coords[i] + offset.getX();
      moved[i + 1] = coords[i + 1] + offset.getY();
      moved[i + 2] = coords[i + 2] + offset.getZ();
    }
    return new Polyline(moved);
  }

  /** True if a segment crosses the date line, jumping more than half the world in x. */
  public boolean needsWrapping() {
    for (int i = 3; i < coords.length; i += 3) {
      if (Math.abs(coords[i] - coords[i - 3]) > WORLD_SIZE / 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * This line with its points moved by whole world widths so that no segment
   * jumps across the date line; if eastward, points past the date line move
   * east of it, else west of it.
   */
  public Polyline wrap(boolean eastward) {
    int[] wrapped = coords.clone();
    for (int i = 3; i < wrapped.length; i += 3) {
      int dx = wrapped[i] - wrapped[i - 3];
      if (dx > WORLD_SIZE / 2) {
        wrapped[i] -= WORLD_SIZE;
      } else if (dx < -WORLD_SIZE / 2) {
        wrapped[i] += WORLD_SIZE;
      }
    }
    if (!eastward) {
      boolean pastDateLine = false;
      for (int i = 0; i < wrapped.length; i += 3) {
        if (wrapped[i] >= WORLD_SIZE / 2) {
          pastDateLine = true;
        }
      }
      for (int i = 0; pastDateLine && i < wrapped.length; i += 3) {
        wrapped[i] -= WORLD_SIZE;
      }
    }
    return new Polyline(wrapped);
  }

  /**
   * The line with the points dropped that lie within tolerance of the line
   * through the points kept around them (Douglas-Peucker); the first and
   * last points are always kept.
   */
  public Polyline simplify(float tolerance) {
    int n = getPointCount();
    if (n < 3) {
      return this;
    }
    boolean[] keep = getSimplificationMask(tolerance, 1);
    int kept = 0;
    for (boolean k : keep) {
      if (k) {
        kept++;
      }
    }
    if (kept == n) {
      return this;
    }
    int[] simple = new int[3 * kept];
    for (int i = 0, p = 0; i < n; i++) {
      if (keep[i]) {
        System.arraycopy(coords, 3 * i, simple, 3 * p++, 3);
      }
    }
    return new Polyline(simple);
  }

  /**
   * Which points {@link #simplify} keeps for the tolerance, one flag a point;
   * the given number of points at each end are always kept.
   */
  public boolean[] getSimplificationMask(float tolerance, int keptAtEnds) {
    int n = getPointCount();
    boolean[] keep = new boolean[n];
    for (int i = 0; i < keptAtEnds && i < n; i++) {
      keep[i] = true;
      keep[n - 1 - i] = true;
    }
    int end = Math.max(1, Math.min(keptAtEnds, n));
    markKept(end - 1, n - end, tolerance, keep, new GeoPoint(), new GeoPoint(), new GeoPoint(),
        new GeoPoint());
    return keep;
  }

  private void markKept(int first, int last, float tolerance, boolean[] keep,
      GeoPoint a, GeoPoint b, GeoPoint p, GeoPoint scratch) {
    if (last - first < 2) {
      return;
    }
    getPoint(first, a);
    getPoint(last, b);
    float maxDistance = -1;
    int farthest = -1;
    for (int i = first + 1; i < last; i++) {
      getPoint(i, p);
      float d = GeoPoint.distanceToSegment(a, b, p, scratch);
      if (d > maxDistance) {
        maxDistance = d;
        farthest = i;
      }
    }
    if (maxDistance > tolerance) {
      keep[farthest] = true;
      markKept(first, farthest, tolerance, keep, a, b, p, scratch);
      markKept(farthest, last, tolerance, keep, a, b, p, scratch);
    }
  }
}
