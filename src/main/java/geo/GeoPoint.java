package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * An immutable position on the earth, in millionths of degrees of latitude
 * and longitude. Pixel coordinates are those of the Mercator map of 256 pixel
 * tiles at a {@link ZoomLevel}, with 0 at the north-west corner.
 */
public class GeoPoint {

  private static final double EARTH_RADIUS_METERS = 6371010.0;

  private final int latitudeE6;
  private final int longitudeE6;

  public GeoPoint(int latitudeE6, int longitudeE6) {
    this.latitudeE6 = latitudeE6;
    this.longitudeE6 = longitudeE6;
  }

  /** The point at pixel x, y of the map at the given zoom level. */
  public static GeoPoint of(int x, int y, int zoom) {
    double size = ZoomLevel.of(zoom).getWorldSize();
    double lng = x / size * 360.0 - 180.0;
    double my = Math.PI * (1 - 2 * y / size);
    double lat = Math.toDegrees(Math.atan(Math.sinh(my)));
    return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
  }

  public static GeoPoint fromProto(ProtoBuf buf) {
    return PointCodec.readE6Point(buf);
  }

  /** Reads a point written by {@link #writeTo}. */
  public static GeoPoint readFrom(DataInput in) throws IOException {
    int lat = in.readInt();
    return new GeoPoint(lat, in.readInt());
  }

  public static void writeTo(GeoPoint point, DataOutput out) throws IOException {
    out.writeInt(point.latitudeE6);
    out.writeInt(point.longitudeE6);
  }

  /** Parses a coordinate in decimal degrees, such as "-122.084", into millionths of degrees. */
  public static int parseCoordinate(String degrees) {
    return (int) Math.round(Double.parseDouble(degrees.trim()) * 1e6);
  }

  /**
   * Parses "latitude,longitude" in decimal degrees; null if the text is not
   * such a pair or is out of range.
   */
  public static GeoPoint fromString(String text) {
    if (text == null) {
      return null;
    }
    int comma = text.indexOf(',');
    if (comma < 0) {
      return null;
    }
    try {
      double lat = Double.parseDouble(text.substring(0, comma).trim());
      double lng = Double.parseDouble(text.substring(comma + 1).trim());
      if (!isValidLatitude(lat) || !isValidLongitude(lng)) {
        return null;
      }
      return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Formats millionths of degrees as "latitude,longitude" in decimal degrees. */
  public static String formatLatLng(int latitudeE6, int longitudeE6) {
    return formatE6(latitudeE6) + "," + formatE6(longitudeE6);
  }

  private static String formatE6(int e6) {
    StringBuilder sb = new StringBuilder();
    long abs = Math.abs((long) e6);
    if (e6 < 0) {
      sb.append('-');
    }
    sb.append(abs / 1000000).append('.');
    String frac = String.valueOf(abs % 1000000);
    for (int i = frac.length(); i < 6; i++) {
      sb.append('0');
    }
    return sb.append(frac).toString();
  }

  public static boolean isValidLatitude(double latitude) {
    return latitude >= -90.0 && latitude <= 90.0;
  }

  public static boolean isValidLongitude(double longitude) {
    return longitude >= -180.0 && longitude <= 180.0;
  }

  public int getLatitudeE6() {
    return latitudeE6;
  }

  public int getLongitudeE6() {
    return longitudeE6;
  }

  /** The latitude in millionths of degrees, as the callers read it. */
  public int getLatitude() {
    return latitudeE6;
  }

  /** The longitude in millionths of degrees. */
  public int getLongitude() {
    return longitudeE6;
  }

  /** Pixel x of this point at the given zoom level. */
  public int getX(ZoomLevel zoom) {
    double size = zoom.getWorldSize();
    return (int) Math.floor((longitudeE6 * 1e-6 + 180.0) / 360.0 * size);
  }

  /** Pixel y of this point at the given zoom level. */
  public int getY(ZoomLevel zoom) {
    double size = zoom.getWorldSize();
    double sin = Math.sin(Math.toRadians(latitudeE6 * 1e-6));
    double my = 0.5 * Math.log((1 + sin) / (1 - sin));
    return (int) Math.floor((0.5 - my / (2 * Math.PI)) * size);
  }

  /** The point the given number of pixels right of and below this one at the zoom level. */
  public GeoPoint offsetByPixels(int dx, int dy, ZoomLevel zoom) {
    return of(getX(zoom) + dx, getY(zoom) + dy, zoom.getLevel());
  }

  /** The point the given number of meters north and east of this one. */
  public GeoPoint offset(int northMeters, int eastMeters) {
    double dLat = Math.toDegrees(northMeters / EARTH_RADIUS_METERS);
    double dLng = Math.toDegrees(eastMeters
        / (EARTH_RADIUS_METERS * Math.cos(Math.toRadians(latitudeE6 * 1e-6))));
    return new GeoPoint(latitudeE6 + (int) Math.round(dLat * 1e6),
        longitudeE6 + (int) Math.round(dLng * 1e6));
  }

  /** Distance to other in whole pixels at the zoom level. */
  public long pixelDistance(GeoPoint other, ZoomLevel zoom) {
    long dx = getX(zoom) - other.getX(zoom);
    long dy = getY(zoom) - other.getY(zoom);
    return Math.round(Math.sqrt(dx * dx + dy * dy));
  }

  /** Distance to other in whole meters, on the surface of a spherical earth. */
  public long distanceTo(GeoPoint other) {
    return Math.round(Math.sqrt(distanceSquared(other)));
  }

  /**
   * The square of the distance to other in meters, from an equirectangular
   * projection around the two points; close to the great circle distance
   * for points that are near each other.
   */
  public long distanceSquared(GeoPoint other) {
    double lat1 = Math.toRadians(latitudeE6 * 1e-6);
    double lat2 = Math.toRadians(other.latitudeE6 * 1e-6);
    double dLng = Math.toRadians((other.longitudeE6 - longitudeE6) * 1e-6);
    if (dLng > Math.PI) {
      dLng -= 2 * Math.PI;
    } else if (dLng < -Math.PI) {
      dLng += 2 * Math.PI;
    }
    double x = dLng * Math.cos((lat1 + lat2) / 2) * EARTH_RADIUS_METERS;
    double y = (lat2 - lat1) * EARTH_RADIUS_METERS;
    return Math.round(x * x + y * y);
  }

  /**
   * A key that orders points north to south, then west to east for the same
   * latitude: the latitude in the high 32 bits, the longitude shifted to be
   * non-negative in the low ones.
   */
  public long getSortKey() {
    return ((long) latitudeE6 << 32) | (longitudeE6 + 180000000L);
  }

  /** Bytes of memory that a point takes: the object header and two ints. */
  public int getSize() {
    return 16;
  }

  public ProtoBuf toProto() {
    return PointCodec.writeTypedE6Point(this);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof GeoPoint)) {
      return false;
    }
    GeoPoint other = (GeoPoint) o;
    return latitudeE6 == other.latitudeE6 && longitudeE6 == other.longitudeE6;
  }

  @Override
  public int hashCode() {
    return latitudeE6 * 29 + longitudeE6;
  }

  @Override
  public String toString() {
    return formatLatLng(latitudeE6, longitudeE6);
  }
}
