package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import directions2.Place;
import directions2.RouteOption;
import directions2.RouteSegment;
import geo.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The navigation URI that the builder writes reads back as the route it was built from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationUrlHelperTest {

  private static final Place DESTINATION =
      new Place("1 Main St", new GeoPoint(47600000, -122330000), "Home", "tok");

  @Test
  public void routeReadsBackWithViasDestinationAndOptions() {
    RouteOption[] options = { new RouteOption("avoid", 1), new RouteOption("tolls", 0) };
    String uri = NavigationUrlHelper.buildUrl(
        new Place[] { new Place(new GeoPoint(47500000, -122200000)), DESTINATION }, 3, options)
        .toString();

    NavigationUrlHelper helper = new NavigationUrlHelper(uri);
    assertTrue(helper.isValid());
    assertEquals(1, helper.getMode());
    assertEquals(3, helper.getProfile());
    Place[] places = helper.getPlaces();
    assertEquals(2, places.length);
    assertEquals(-122200000, places[0].getPoint().getLongitudeE6());
    assertEquals("1 Main St", helper.getDestination().getAddress().joinLines());
    assertEquals(47600000, helper.getDestination().getPoint().getLatitudeE6());
    assertEquals("tok", helper.getDestination().getToken());
    assertEquals("Home", helper.getRouteName());
    assertArrayEquals(options, helper.getRouteOptions());
    assertNull(helper.getOrigin());
  }

  @Test
  public void notificationRouteKeepsItsStepsAndTravelMode() {
    RouteSegment[] steps = {
        new RouteSegment("A", new GeoPoint(1000000, 1000000), null, null),
        new RouteSegment("B", new GeoPoint(2000000, 2000000), null, null) };
    NavigationUrlHelper helper =
        new NavigationUrlHelper(NavigationUrlHelper.createUri(steps, 2, null).toString());
    assertEquals(2, helper.getPlaces().length);
    assertEquals(2, helper.getProfile());
    assertEquals("B", helper.getRouteName());
  }

  @Test
  public void mapsLinkCarriesStartModeAndEntry() {
    NavigationUrlHelper helper = new NavigationUrlHelper(
        NavigationUrlHelper.buildUrl("Pier 39", "37.5,-122.25", null, "w", "m").toString());
    assertEquals(2, helper.getProfile());
    assertEquals("m", helper.getRouteTag());
    assertEquals(37500000, helper.getOrigin().getPoint().getLatitudeE6());
    assertTrue(helper.shouldSaveHistory());
  }

  @Test
  public void uriWithoutDestinationOnlyStartsOrRefreshesNavigation() {
    NavigationUrlHelper free =
        new NavigationUrlHelper(NavigationUrlHelper.uriForTravelMode(2).toString());
    assertEquals(3, free.getMode());
    assertEquals(2, free.getProfile());
    assertNull(free.getDestination());

    NavigationUrlHelper refresh =
        new NavigationUrlHelper(NavigationUrlHelper.uriForTravelMode(true).toString());
    assertEquals(2, refresh.getMode());
    assertTrue(refresh.shouldRefresh());
  }

  @Test
  public void otherSchemeOrBadPointIsInvalid() {
    assertFalse(new NavigationUrlHelper("http://example.com/?q=x").isValid());
    assertFalse(new NavigationUrlHelper("google.navigation:/?ll=north,south").isValid());
  }
}
