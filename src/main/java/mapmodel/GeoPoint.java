package mapmodel;

/**
 * A point of the vector map's model space: a Mercator projection of the
 * earth onto a square of 2^30 units, x growing east from -2^29 at longitude
 * -180, y growing north, 0 at the equator. z is the altitude in the same
 * units. Points are mutable so that renderers can reuse them.
 */
public class GeoPoint implements Comparable<GeoPoint> {

  /** Width of the world in model units. */
  private static final int WORLD_SIZE = 1 << 30;

  private static final double EARTH_CIRCUMFERENCE_METERS = 40075016.686;

  private int x;
  private int y;
  private int z;

  public GeoPoint() {
  }

  public GeoPoint(int x, int y) {
    this(x, y, 0);
  }

  public GeoPoint(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public GeoPoint(GeoPoint other) {
    this(other.x, other.y, other.z);
  }

  /** Projects a latitude and longitude in degrees. */
  public static GeoPoint fromLatLng(double latitude, double longitude) {
    double sin = Math.sin(Math.toRadians(latitude));
    double my = 0.5 * Math.log((1 + sin) / (1 - sin)) / (2 * Math.PI);
    int x = (int) Math.round(longitude / 360.0 * WORLD_SIZE);
    int y = (int) Math.round(my * WORLD_SIZE);
    return new GeoPoint(x, y);
  }

  /** Projects a latitude and longitude in millionths of degrees. */
  public static GeoPoint fromE6(int latitudeE6, int longitudeE6) {
    return fromLatLng(latitudeE6 * 1e-6, longitudeE6 * 1e-6);
  }

  /** Projects the position of a fix. */
  public static GeoPoint fromFix(geo.GeoPoint fix) {
    return fromE6(fix.getLatitudeE6(), fix.getLongitudeE6());
  }

  /** A vector of the given length (in model units) pointing along a compass bearing. */
  public static GeoPoint fromBearing(float bearing, float length) {
    double a = Math.toRadians(bearing);
    return new GeoPoint((int) Math.round(Math.sin(a) * length),
        (int) Math.round(Math.cos(a) * length));
  }

  /** Model units per meter on the ground at the given latitude in degrees. */
  public static double unitsPerMeter(double latitude) {
    return WORLD_SIZE / (EARTH_CIRCUMFERENCE_METERS * Math.cos(Math.toRadians(latitude)));
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  public void set(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void set(GeoPoint other) {
    set(other.x, other.y, other.z);
  }

  public void setXY(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public void setAltitude(int z) {
    this.z = z;
  }

  /** Raises the point by the given number of units. */
  public void offset(int dz) {
    z += dz;
  }

  public double getLatitude() {
    double my = (double) y / WORLD_SIZE * 2 * Math.PI;
    return Math.toDegrees(2 * Math.atan(Math.exp(my)) - Math.PI / 2);
  }

  public double getLongitude() {
    return (double) x / WORLD_SIZE * 360.0;
  }

  public int getLatitudeE6() {
    return (int) Math.round(getLatitude() * 1e6);
  }

  public int getLongitudeE6() {
    return (int) Math.round(getLongitude() * 1e6);
  }

  /** Model units per meter on the ground at this point. */
  public double getUnitsPerMeter() {
    return unitsPerMeter(getLatitude());
  }

  public GeoPoint add(GeoPoint other) {
    return new GeoPoint(x + other.x, y + other.y, z + other.z);
  }

  public GeoPoint subtract(GeoPoint other) {
    return new GeoPoint(x - other.x, y - other.y, z - other.z);
  }

  /** Like {@link #add}, for the x and y coordinates only. */
  public GeoPoint plus(GeoPoint other) {
    return new GeoPoint(x + other.x, y + other.y, z);
  }

  /** Like {@link #subtract}, for the x and y coordinates only. */
  public GeoPoint minus(GeoPoint other) {
    return new GeoPoint(x - other.x, y - other.y, z);
  }

  public static void add(GeoPoint a, GeoPoint b, GeoPoint out) {
    out.set(a.x + b.x, a.y + b.y, a.z + b.z);
  }

  public static void subtract(GeoPoint a, GeoPoint b, GeoPoint out) {
    out.set(a.x - b.x, a.y - b.y, a.z - b.z);
  }

  /** Writes into out the position of a relative to origin, wrapped across the date line. */
  public static void offsetInto(GeoPoint a, GeoPoint origin, GeoPoint out) {
    int dx = a.x - origin.x;
    if (dx >= WORLD_SIZE / 2) {
      dx -= WORLD_SIZE;
    } else if (dx < -WORLD_SIZE / 2) {
      dx += WORLD_SIZE;
    }
    out.set(dx, a.y - origin.y, a.z - origin.z);
  }

  /** Writes into out this point with x wrapped into the world's range. */
  public void normalize(GeoPoint out) {
    int nx = x;
    while (nx < -WORLD_SIZE / 2) {
      nx += WORLD_SIZE;
    }
    while (nx >= WORLD_SIZE / 2) {
      nx -= WORLD_SIZE;
    }
    out.set(nx, y, z);
  }

  public static float dot(GeoPoint a, GeoPoint b) {
    return (float) a.x * b.x + (float) a.y * b.y + (float) a.z * b.z;
  }

  public float length() {
    return (float) Math.sqrt(dot(this, this));
  }

  /** Distance in model units, on the x and y plane. */
  public float distanceTo(GeoPoint other) {
    return (float) Math.sqrt(distanceSquared(other));
  }

  public float distanceSquared(GeoPoint other) {
    float dx = x - other.x;
    float dy = y - other.y;
    return dx * dx + dy * dy;
  }

  /** The point at fraction t of the way to other. */
  public GeoPoint interpolate(GeoPoint other, float t) {
    GeoPoint out = new GeoPoint();
    lerp(this, other, t, out);
    return out;
  }

  public static void lerp(GeoPoint a, GeoPoint b, float t, GeoPoint out) {
    out.set(a.x + Math.round((b.x - a.x) * t), a.y + Math.round((b.y - a.y) * t),
        a.z + Math.round((b.z - a.z) * t));
  }

  /**
   * The fraction of the way from a to b at which p projects onto the line through
   * them, 0 where a and b coincide.
   */
  public static float projectionParameter(GeoPoint a, GeoPoint b, GeoPoint p) {
    float dx = b.x - a.x;
    float dy = b.y - a.y;
    float len2 = dx * dx + dy * dy;
    if (len2 == 0) {
      return 0;
    }
    return ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2;
  }

  /**
   * Distance from p to the segment from a to b; the nearest point of the
   * segment is written into out.
   */
  public static float distanceToSegment(GeoPoint a, GeoPoint b, GeoPoint p, GeoPoint out) {
    float t = Math.max(0, Math.min(1, projectionParameter(a, b, p)));
    lerp(a, b, t, out);
    return p.distanceTo(out);
  }

  /** Compass bearing in degrees from a to b, 0 north, clockwise. */
  public static double bearing(GeoPoint a, GeoPoint b) {
    double deg = Math.toDegrees(Math.atan2(b.x - a.x, (double) (b.y - a.y)));
    return deg < 0 ? deg + 360 : deg;
  }

  /** Writes x, y and z as point number index of an array of three ints a point. */
  public void writeTo(int[] out, int index) {
    out[3 * index] = x;
    out[3 * index + 1] = y;
    out[3 * index + 2] = z;
  }

  /**
   * Writes x, y and z at index as 16.16 fixed point numbers in units of a
   * tile of the given zoom level.
   */
  public void writeTo(int level, int[] out, int index) {
    int shift = level - 14;
    out[index] = shift >= 0 ? x << shift : x >> -shift;
    out[index + 1] = shift >= 0 ? y << shift : y >> -shift;
    out[index + 2] = shift >= 0 ? z << shift : z >> -shift;
  }

  @Override
  public int compareTo(GeoPoint other) {
    if (x != other.x) {
      return x < other.x ? -1 : 1;
    }
    if (y != other.y) {
      return y < other.y ? -1 : 1;
    }
    return Integer.compare(z, other.z);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof GeoPoint)) {
      return false;
    }
    GeoPoint other = (GeoPoint) o;
    return x == other.x && y == other.y && z == other.z;
  }

  @Override
  public int hashCode() {
    return (x * 31 + y) * 31 + z;
  }

  @Override
  public String toString() {
    return "(" + x + "," + y + "," + z + ")";
  }
}
