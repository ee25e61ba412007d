package com.google.android.maps.dalrorio.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import directions2.RouteProgress;
import directions2.RouteProgressTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationEventPublisherServiceTest {

  @Test
  public void stepInfoTellsHowFarTheUserIsIntoTheStep() {
    RouteProgress progress = RouteProgressTest.progressAt(RouteProgressTest.trip(), 250);
    Bundle bundle = new NavigationEventPublisherService().buildStepBundle(progress);
    assertEquals(150, bundle.getInt("METERS_FROM_PREV_STEP"), 1);
    assertEquals(2, bundle.getInt("NEXT_STEP_INDEX"));
    assertEquals(750, bundle.getInt("METERS_TO_DEST"), 1);
    assertTrue(bundle.getBoolean("IS_ON_ROUTE"));
  }
}
