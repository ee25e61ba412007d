package com.google.android.maps.dalrorio.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import directions2.RouteMatch;
import directions2.RouteProgress;
import directions2.Trip;
import directions2.RouteProgressTest;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import route.RouteState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationEventPublisherServiceTest {

  @Test
  public void stepInfoTellsHowFarTheUserIsIntoTheStep() {
    Trip trip = RouteProgressTest.trip();
    RouteMatch match = trip.findNearestMatch(new GeoPoint(250, 0), 50);
    RouteProgress progress =
        new RouteProgress(new RouteState(new Trip[] {trip}, 0, null, 0), match, true, 0, 0);
    Bundle bundle = new NavigationEventPublisherService().buildStepBundle(progress);
    assertEquals(150, bundle.getInt("METERS_FROM_PREV_STEP"), 1);
    assertEquals(2, bundle.getInt("NEXT_STEP_INDEX"));
    assertEquals(750, bundle.getInt("METERS_TO_DEST"), 1);
    assertTrue(bundle.getBoolean("IS_ON_ROUTE"));
  }
}
