package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.GeoProtoTypes;

/** Helpful methods for reading and writing protocol buffers containing geo data. */
public class PointCodec {

  /**
   * Reads a {@link GeoPoint} from fields 1 and 2 of a protocol buffer.
   * @param buf the protocol buffer to read from
   * @return a GeoPoint matching the protocol buffer
   */
  public static GeoPoint readLatLng(ProtoBuf buf) {
    // Fields are read as ints with no scaling.
    return new GeoPoint(buf.getInt(1),
                        buf.getInt(2));
  }

  /**
   * Reads a {@link GeoPoint} from fields 1 and 2 of a protocol buffer.
   * @param buf the protocol buffer to read from
   * @return a GeoPoint matching the protocol buffer
   */
  public static GeoPoint readE6Point(ProtoBuf buf) {
    return new GeoPoint(buf.getInt(1),
                        buf.getInt(2));
  }

  /**
   * Reads a {@link GeoPoint} from a protocol buffer with any of the formats
   * that can store a location.
   * @param buf the protocol buffer to read from
   * @return a GeoPoint matching the protocol buffer, or null
   */
  public static GeoPoint readLocation(ProtoBuf buf) {
    GeoPoint location = null;
    if (buf != null) {
      // field 1 holds the location type
      switch (ProtoBufUtil.getInt(
          buf, 1)) {
        // Types 1, 5 and 4 read sub-messages 2, 14 and 13. Any other type, or a null buffer,
        // yields null.
        case 1:
          location =
              readLatLng(
                  buf.getProtoBuf(2));
          break;
        case 5:
          location =
              readE6Point(
                  buf.getProtoBuf(14));
          break;
        case 4:
          location =
              readPointWithAccuracy(
                  buf.getProtoBuf(13));
          break;
        default:
          break;
      }
    }
    return location;
  }

  /**
   * Reads a {@link ZoomLevel} from a location protocol buffer.
   * @param buf the protocol buffer to read from
   * @return a ZoomLevel matching the protocol buffer, or level 0
   */
  public static ZoomLevel readZoom(ProtoBuf buf) {
    // Only type 4 carries a zoom, read from field 3 of sub-message 13. All other cases give level
    // 0.
    if (buf != null && ProtoBufUtil.getInt(
        buf, 1) ==
        4) {
      return ZoomLevel.of(ProtoBufUtil.getInt(
          buf.getProtoBuf(13),
          3));
    }
    return ZoomLevel.of(0);
  }

  /**
   * Reads a {@link GeoPoint} from fields 1 to 3 of a protocol buffer.
   * @param buf the protocol buffer to read from
   * @return a GeoPoint matching the protocol buffer
   */
  public static GeoPoint readPointWithAccuracy(ProtoBuf buf) {
    return GeoPoint.of(buf.getInt(1),
                       buf.getInt(2),
                       buf.getInt(3));
  }

  public static ProtoBuf writeLatLng(GeoPoint location) {
    ProtoBuf buf = new ProtoBuf(null);
    // Coordinates are written at zoom 22, and that zoom is recorded in field 3.
    ZoomLevel z = ZoomLevel.of(22);
    buf.setInt(1, location.getX(z));
    buf.setInt(2, location.getY(z));
    buf.setInt(3, z.getLevel());
    return buf;
  }

  public static ProtoBuf writeE6Point(GeoPoint location) {
    ProtoBuf buf = new ProtoBuf(null);
    buf.setInt(1, location.getLatitudeE6());
    buf.setInt(2, location.getLongitudeE6());
    return buf ;
  }

  public static ProtoBuf writeTypedE6Point(GeoPoint location) {
    ProtoBuf buf = new ProtoBuf(GeoProtoTypes.POINT);
    buf.setInt(1, location.getLatitudeE6());
    buf.setInt(2, location.getLongitudeE6());
    return buf ;
  }

  public static ProtoBuf writeLocation(GeoPoint location) {
    ProtoBuf buf = new ProtoBuf(GeoProtoTypes.LOCATION);
    buf.setInt(1,
        5);
    ProtoBuf point = writeTypedE6Point(location);
    buf.setProtoBuf(14, point);
    return buf;
  }

  public static ProtoBuf writePointWithAccuracy(GeoPoint location, int width,
                                                int height,
                                                int zoom) {
    ProtoBuf buf = new ProtoBuf(GeoProtoTypes.POINT_WITH_INFO);
    ProtoBuf point = writeE6Point(location);
    buf.setProtoBuf(1, point);
    buf.setInt(2, width);
    buf.setInt(3, height);
    // A zoom of zero or below is omitted.
    if (zoom > 0) {
      buf.setInt(4, zoom);
    }
    return buf;
  }

  /**
   * Averages two longitude values, accounting for the 180-degree boundary.
   * @param value1 the first value to average
   * @param value2 the second value to average
   * @return the normalized average
   */
  public static int averageLongitude(int value1, int value2) {
    // Values are degrees times 1e6. For 170000000 and -170000000 the plain average is 0. The gap
    // of 340000000 exceeds 180000000, so 180000000 is added, which is 180 degrees.
    int average = (value1 + value2) / 2;
    if (Math.abs(value2 - value1) > 180000000) {
      average += 180000000;
    }
    return normalizeLongitude(average);
  }

  /**
   * Adjusts the input longitude in order to make it a valid value.
   * @param lng the longitude to adjust
   * @return the normalized longitude
   */
  public static int normalizeLongitude(int lng) {
    // Wraps by only one turn. For example 190000000 becomes -170000000, but values beyond
    // ±540000000 stay out of range.
    if (lng > 180000000) {
      lng -= 360000000;
    } else if (lng < -180000000) {
      lng += 360000000;
    }

    return lng;
  }
}
