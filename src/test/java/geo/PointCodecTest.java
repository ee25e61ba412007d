package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/**
 * Points written to and read from location protocol buffers, in their E6 and
 * zoom 22 pixel forms.
 */
public class PointCodecTest {

  private static final GeoPoint ZURICH = new GeoPoint(47376887, 8541694);

  @Test
  public void locationRoundTripsThroughItsE6Form() {
    ProtoBuf buf = PointCodec.writeLocation(ZURICH);
    assertEquals(ZURICH, PointCodec.readLocation(buf));
  }

  @Test
  public void latLngIsWrittenAsZoom22PixelsFromTheNorthWestCorner() {
    ProtoBuf origin = PointCodec.writeLatLng(new GeoPoint(0, 0));
    assertEquals(1 << 29, origin.getInt(1));
    assertEquals(1 << 29, origin.getInt(2));
    assertEquals(22, origin.getInt(3));

    // North of the equator and west of Greenwich is up and left of the center.
    ProtoBuf northWest = PointCodec.writeLatLng(new GeoPoint(10000000, -10000000));
    assertEquals(true, northWest.getInt(1) < (1 << 29));
    assertEquals(true, northWest.getInt(2) < (1 << 29));
  }

  @Test
  public void zoom22PixelsReadBackToTheSamePointWithinAMicroDegree() {
    ProtoBuf pixels = PointCodec.writeLatLng(ZURICH);
    ProtoBuf location = new ProtoBuf(null);
    location.setInt(1, 4);
    location.setProtoBuf(13, pixels);

    GeoPoint read = PointCodec.readLocation(location);
    assertEquals(ZURICH.getLatitudeE6(), read.getLatitudeE6(), 1);
    assertEquals(ZURICH.getLongitudeE6(), read.getLongitudeE6(), 1);
    assertEquals(22, PointCodec.readZoom(location).getLevel());
  }

  @Test
  public void unknownLocationTypeReadsAsNullAndZoomZero() {
    ProtoBuf buf = new ProtoBuf(null);
    buf.setInt(1, 2);
    assertNull(PointCodec.readLocation(buf));
    assertEquals(0, PointCodec.readZoom(buf).getLevel());
  }
}
