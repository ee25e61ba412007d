package app.core;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import mapmodel.GeoPoint;

import org.junit.Test;

/** Tile positions and E6 points converted to and from the vector map's model space. */
public class ProtoConverterTest {

  @Test
  public void tilePositionAtItsZoomMapsOntoModelSpace() {
    ProtoBuf pb = new ProtoBuf(null);
    pb.setInt(1, 65536);
    pb.setInt(2, 65536);
    pb.setInt(3, 10);
    GeoPoint center = ProtoConverter.fromProtoPoint(pb);
    assertEquals(0, center.getX());
    assertEquals(0, center.getY());

    // One pixel further south at zoom 10 is 8192 units lower.
    pb.setInt(2, 65537);
    assertEquals(-8192, ProtoConverter.fromProtoPoint(pb).getY());
  }

  @Test
  public void e6PointsRoundTripThroughModelSpace() {
    geo.GeoPoint sydney = new geo.GeoPoint(-33868820, 151209296);
    GeoPoint model = ProtoConverter.fromE6Point(sydney);

    // South of the equator and east of Greenwich.
    assertEquals(true, model.getY() < 0);
    assertEquals(true, model.getX() > 0);
    geo.GeoPoint back = ProtoConverter.toE6Point(model);
    assertEquals(sydney.getLatitudeE6(), back.getLatitudeE6(), 2);
    assertEquals(sydney.getLongitudeE6(), back.getLongitudeE6(), 2);
  }

  @Test
  public void sharedTileOfType4ReadsAsLatitudeAndLongitude() {
    // A tile position 1000 pixels east of the centre at zoom 10, on the equator.
    ProtoBuf start = new ProtoBuf(null);
    start.setInt(1, 66536);
    start.setInt(2, 65536);
    start.setInt(3, 10);
    ProtoBuf pb = new ProtoBuf(null);
    pb.setInt(1, 4);
    pb.setProtoBuf(13, start);

    geo.GeoPoint point = ProtoConverter.fromProtoTile(pb);
    assertEquals(0, point.getLatitudeE6());
    assertEquals(2746582, point.getLongitudeE6(), 2);
  }

  @Test
  public void eastOffsetAt60DegreesSpansTwiceTheLongitude() {
    final GeoPoint point = GeoPoint.fromLatLng(60, 10);
    ProtoBuf loc = ProtoConverter.toProtoLocation(new app.geometry.BuildTask() {
      public GeoPoint getPosition() {
        return point;
      }

      public double getNorthMeters() {
        return 100000;
      }

      public double getEastMeters() {
        return 100000;
      }
    });
    // At 60 degrees a degree of longitude is half as long as one of latitude.
    assertEquals(2 * loc.getInt(3), loc.getInt(2), 2);
  }
}
