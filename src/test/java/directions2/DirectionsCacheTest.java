package directions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import geo.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectionsCacheTest {

  private static final Place HOME = new Place("1 Main St", new geo.GeoPoint(37000000, -122000000),
      "Home", "home-token");
  private static final Place WORK = new Place("9 Side St", new geo.GeoPoint(37100000, -122100000),
      "Work", "work-token");

  private static Trip trip(Place start, Place end) {
    Polyline line = Polyline.fromPoints(mapmodel.GeoPoint.fromFix(start.getPoint()),
        mapmodel.GeoPoint.fromFix(end.getPoint()));
    return Trip.create(7, 0, start, end, new DirectionsStep[0], line, "trip", 0,
        new RouteOption[0], 0, null);
  }

  @Test
  public void returnDirectionsAreFoundAgainAfterTheCacheIsReopened() {
    Context context = RuntimeEnvironment.getApplication();
    Trip trip = trip(HOME, WORK);
    RouteEvent event = new RouteEvent(1, 0, null, new Trip[] {trip},
        new RouteOption[] {new RouteOption("avoid", 2)});
    assertSame(event, trip.getOwner());

    DirectionsCache.getInstance(context).saveDirections(event);
    assertSame(event, DirectionsCache.getInstance(context).getReturnDirections().getEvent());

    // Reopened, the cache reads the directions back from its file, without the event.
    DirectionsCache.getInstance(context).close();
    DirectionsCache cache = DirectionsCache.getInstance(context);
    Saved found = cache.findMatchingDirections(new Place[] {HOME, WORK});
    assertNotNull(found);
    assertNull(found.getEvent());
    assertEquals(2, found.getPlaces().length);
    assertEquals("work-token", found.getPlaces()[1].getToken());
    assertEquals(2, found.getExtraRouteProto().getProtoBuf(1, 0).getInt(2));
    // The way back is other directions.
    assertNull(cache.findMatchingDirections(new Place[] {WORK, HOME}));

    // Once taken, the return directions are gone from the file too.
    cache.clearPending();
    cache.close();
    assertNull(DirectionsCache.getInstance(context).getReturnDirections());
  }

  @Test
  public void placesMatchByTokenOrElseByPoint() {
    Saved saved = Saved.fromRouteEvent(
        new RouteEvent(1, 0, null, new Trip[] {trip(HOME, WORK)}, null));
    Place renamedHome = new Place("elsewhere", null, "Renamed", "home-token");
    Place workByPoint = new Place((String) null, WORK.getPoint(), null, null);
    assertFalse(saved.matches(new Place[] {renamedHome, workByPoint}));
    Place untokenedWork = new Place((String) null, WORK.getPoint(), null, null);
    Saved byPoint = Saved.fromRouteEvent(
        new RouteEvent(1, 0, null, new Trip[] {trip(HOME, untokenedWork)}, null));
    assertTrue(byPoint.matches(new Place[] {renamedHome, workByPoint}));
    assertFalse(byPoint.matches(new Place[] {renamedHome}));
  }

  @Test
  public void stopsLieAlongTheTripFromItsStart() {
    Trip trip = trip(HOME, WORK);
    RouteSegment[] stops = trip.getStopPoints();
    assertEquals(0.0, stops[0].getDistance(), 0.0);
    assertEquals(trip.getCumulativeDistance(1), stops[1].getDistance(), 0.0);
    assertTrue(stops[1].getDistance() > 0);
    assertTrue(stops[1].isEnabled());
    assertFalse(stops[1].isHidden());
    // A place picked on its own lies on no trip.
    assertEquals(0.0, new RouteSegment("x", WORK.getPoint(), null, null).getDistance(), 0.0);
    assertFalse(new RouteSegment("x", null, null, null).isEnabled());
  }
}
