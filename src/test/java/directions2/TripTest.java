package directions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.Polyline;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripTest {

  /** A trip east along a straight line: 100 units, then 300 more. */
  private static Trip straightTrip() {
    Polyline line = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(100, 0),
        new GeoPoint(400, 0));
    Place start = new Place((String) null, new geo.GeoPoint(0, 0), null, "a");
    Place end = new Place((String) null, new geo.GeoPoint(0, 1), null, "b");
    return Trip.create(1, 0, start, end, new DirectionsStep[0], line, "t", 0,
        new RouteOption[0], 0, null);
  }

  @Test
  public void distancesMapToThePointBeforeThem() {
    Trip trip = straightTrip();
    assertEquals(-1, trip.getIndexForDistance(-1));
    assertEquals(0, trip.getIndexForDistance(0));
    assertEquals(0, trip.getIndexForDistance(99.5));
    assertEquals(1, trip.getIndexForDistance(100));
    assertEquals(2, trip.getIndexForDistance(1000));
  }

  @Test
  public void aPointIsMatchedToTheNearestSegmentWithinReach() {
    Trip trip = straightTrip();
    RouteMatch match = trip.findNearestMatch(new GeoPoint(250, 20), 50);
    assertEquals(1, match.getPointIndex());
    assertEquals(20.0, match.getDistance(), 0.5);
    assertEquals(250.0, trip.getDistanceAlong(match), 0.5);
    // Only matches strictly nearer than the reach count.
    assertNull(trip.findNearestMatch(new GeoPoint(250, 20), 20));
  }

  @Test
  public void aLegWithOnlyItsStartPointGivesThatPoint() {
    ProtoBuf start = new ProtoBuf(null);
    start.setInt(1, 5);
    start.setInt(2, 7);
    ProtoBuf leg = new ProtoBuf(null);
    leg.setProtoBuf(8, new ProtoBuf(null).setProtoBuf(14, start));
    ProtoBuf route = new ProtoBuf(null);
    route.addProtoBuf(7, leg);
    geo.GeoPoint[] path = Trip.parsePolylinePoints(route);
    assertEquals(1, path.length);
    assertEquals(new geo.GeoPoint(5, 7), path[0]);
  }
}
