package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.net.Uri;

import app.dalrorio.DalroRioLocation;
import directions2.DirectionsStep;
import directions2.Place;
import directions2.Trip;
import geo.GeoPoint;
import geo.Polyline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route URL that a map report carries, as the navigation screen reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapImageLoaderTest {
  private final MapImageLoader loader = new MapImageLoader(new File("unused"));

  private static Trip trip(int routeId, int index, String address, GeoPoint from, GeoPoint to) {
    Polyline line = Polyline.fromPoints(mapmodel.GeoPoint.fromE6(1000000, 2000000),
        mapmodel.GeoPoint.fromE6(1500000, 2500000));
    return Trip.create(routeId, 0, new Place((String) null, from, null, null),
        new Place(address, to, null, null), new DirectionsStep[0], line, "", 0, null, index,
        new ArrayList());
  }

  private static DalroRioLocation at(double lat, double lng) {
    Location fix = new Location("gps");
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    return new DalroRioLocation(fix);
  }

  @Test
  public void routeRunsFromTheTripsStartThroughTheFixToItsLabelledEnd() {
    Trip trip = trip(4, -1, "Main St 1", new GeoPoint(1000000, 2000000),
        new GeoPoint(3000000, 4000000));
    String url = loader.buildUrl(trip, null, at(2.0, 3.0));

    NavigationUrlHelper route = new NavigationUrlHelper(url);
    Place end = route.getDestination();
    assertEquals("Main St 1", end.getAddress().joinLines());
    assertEquals(3000000, end.getPoint().getLatitudeE6());
    assertEquals(1000000, route.getOrigin().getPoint().getLatitudeE6());
    assertEquals(2000000, route.getPlaces()[0].getPoint().getLatitudeE6());
    assertEquals("4", Uri.parse(url).getQueryParameter("rid"));
  }

  @Test
  public void indexedTripWithAFollowingTripRoutesOverTheNextTripsStops() {
    Trip trip = trip(4, 1, null, new GeoPoint(1000000, 2000000), new GeoPoint(3000000, 4000000));
    Trip next = trip(5, -1, "Depot", new GeoPoint(5000000, 6000000),
        new GeoPoint(7000000, 8000000));
    String url = loader.buildUrl(trip, next, at(2.0, 3.0));

    NavigationUrlHelper route = new NavigationUrlHelper(url);
    assertEquals(7000000, route.getDestination().getPoint().getLatitudeE6());
    assertEquals(5000000, route.getOrigin().getPoint().getLatitudeE6());
    List<String> via = Uri.parse(url).getQueryParameters("altvia");
    assertEquals(3, via.size());
    assertEquals(1500000, route.getPlaces()[2].getPoint().getLatitudeE6());
    assertEquals("4", Uri.parse(url).getQueryParameter("rid"));
  }
}
