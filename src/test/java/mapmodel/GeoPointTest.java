package mapmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import geo.BoundingBox;
import geo.Polyline;

import org.junit.Test;

/** The rules of the vector map's model space that routes and tiles rest on. */
public class GeoPointTest {

  @Test
  public void projectionKeepsNorthUpAndRoundTrips() {
    GeoPoint north = GeoPoint.fromLatLng(60.0, 10.0);
    GeoPoint south = GeoPoint.fromLatLng(-60.0, 10.0);
    assertTrue(north.getY() > 0);
    assertEquals(-north.getY(), south.getY());
    assertEquals(60.0, north.getLatitude(), 1e-5);
    assertEquals(10.0, north.getLongitude(), 1e-5);
    assertEquals(90.0, GeoPoint.bearing(GeoPoint.fromLatLng(0, 0), GeoPoint.fromLatLng(0, 1)),
        1e-6);
  }

  @Test
  public void unitsPerMeterGrowTowardThePoles() {
    // A degree of longitude is about 111 km at the equator and half that at 60 degrees.
    double equator = GeoPoint.unitsPerMeter(0.0);
    assertEquals((1 << 30) / 360.0, equator * 111319.49, 1.0);
    assertEquals(2 * equator, GeoPoint.unitsPerMeter(60.0), 1e-6);
  }

  @Test
  public void distanceToSegmentStopsAtItsEnds() {
    GeoPoint a = new GeoPoint(0, 0);
    GeoPoint b = new GeoPoint(100, 0);
    GeoPoint nearest = new GeoPoint();

    assertEquals(30f, GeoPoint.distanceToSegment(a, b, new GeoPoint(50, 30), nearest), 1e-3f);
    assertEquals(new GeoPoint(50, 0), nearest);
    assertEquals(50f, GeoPoint.distanceToSegment(a, b, new GeoPoint(130, 40), nearest), 1e-3f);
    assertEquals(b, nearest);
    assertEquals(1.3f, GeoPoint.projectionParameter(a, b, new GeoPoint(130, 40)), 1e-6f);
  }

  @Test
  public void simplifyDropsPointsWithinToleranceButKeepsCorners() {
    Polyline line = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(50, 2),
        new GeoPoint(100, 0), new GeoPoint(100, 100));

    Polyline simple = line.simplify(5f);

    assertEquals(3, simple.getPointCount());
    assertEquals(new GeoPoint(100, 0), simple.getPoint(1));
    assertEquals(line.getLength(), 100 + 100 + 2 * 0.0399f, 0.01f);
    assertEquals(4, line.simplify(1f).getPointCount());
  }

  @Test
  public void boxesMeetOnSharedEdgesOnly() {
    BoundingBox box = new BoundingBox(new GeoPoint(10, 10), new GeoPoint(0, 0));
    assertEquals(new GeoPoint(0, 0), box.getMin());
    assertTrue(box.intersects(BoundingBox.fromCenter(new GeoPoint(15, 5), 5)));
    assertFalse(box.intersects(BoundingBox.fromCenter(new GeoPoint(16, 5), 5)));
    assertEquals(new GeoPoint(0, 10), box.getNorthWest());
    assertEquals(new BoundingBox(new GeoPoint(0, -5), new GeoPoint(20, 10)),
        box.union(BoundingBox.fromCenter(new GeoPoint(15, 0), 5)));
  }
}
