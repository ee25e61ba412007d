package mapdata;

import mapmodel.GeoPoint;

/** Angles and line geometry on the x and y plane of the vector map's model space. */
public final class GeometryUtil {

  private GeometryUtil() {
  }

  /** The smaller angle between two compass directions in degrees, from 0 to 180. */
  public static float angleDifference(float a, float b) {
    float d = Math.abs(a - b) % 360f;
    return d > 180f ? 360f - d : d;
  }

  /**
   * The turn in degrees from compass direction a to b, from -180 to 180: positive clockwise, so
   * from 350 to 10 is 20 and from 10 to 350 is -20.
   */
  public static float signedAngleDifference(float a, float b) {
    float d = (b - a) % 360f;
    if (d > 180f) {
      d -= 360f;
    } else if (d < -180f) {
      d += 360f;
    }
    return d;
  }

  /** Compass heading in degrees from a to b, 0 north, clockwise. */
  public static float heading(GeoPoint a, GeoPoint b) {
    return (float) GeoPoint.bearing(a, b);
  }

  /**
   * Writes into out the vector of length r at right angles to dir, turned
   * clockwise from it as seen with north up.
   */
  public static void perpendicular(GeoPoint dir, float r, GeoPoint out) {
    float length = (float) Math.hypot(dir.getX(), dir.getY());
    if (length == 0) {
      out.set(0, 0, 0);
      return;
    }
    out.set(Math.round(dir.getY() * r / length), Math.round(-dir.getX() * r / length), 0);
  }

  /**
   * How far along the way from start to end it crosses the line through edge1 and edge2, as a
   * fraction of the way: 0.5 halfway, above 1 beyond end. Infinite if the two are parallel.
   */
  public static double edgeIntersectionRatio(GeoPoint edge1, GeoPoint edge2, GeoPoint start,
      GeoPoint end) {
    double ex = edge2.getX() - edge1.getX();
    double ey = edge2.getY() - edge1.getY();
    double dx = end.getX() - start.getX();
    double dy = end.getY() - start.getY();
    double denominator = dx * ey - dy * ex;
    double numerator = (edge1.getX() - start.getX()) * ey - (edge1.getY() - start.getY()) * ex;
    return numerator / denominator;
  }

  /**
   * Writes into out the point where the line through a1 and a2 crosses the
   * line through b1 and b2; false, leaving out unchanged, if they are
   * parallel.
   */
  public static boolean intersectLines(GeoPoint a1, GeoPoint a2, GeoPoint b1, GeoPoint b2,
      GeoPoint out) {
    double ax = a2.getX() - a1.getX();
    double ay = a2.getY() - a1.getY();
    double bx = b2.getX() - b1.getX();
    double by = b2.getY() - b1.getY();
    double denominator = ax * by - ay * bx;
    if (denominator == 0) {
      return false;
    }
    double t = ((b1.getX() - a1.getX()) * by - (b1.getY() - a1.getY()) * bx) / denominator;
    out.set((int) Math.round(a1.getX() + t * ax), (int) Math.round(a1.getY() + t * ay), 0);
    return true;
  }
}
