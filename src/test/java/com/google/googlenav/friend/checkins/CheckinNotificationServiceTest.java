package com.google.googlenav.friend.checkins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fixes make a checkin once the user has stayed at one spot for a while, and end it when the user
 * moves away; the fixes outlast the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckinNotificationServiceTest {

  private static final long MINUTE = 60 * 1000L;

  @Before
  public void setUp() throws Exception {
    // A fresh platform configuration, so no fixes kept by another test are read.
    java.lang.reflect.Field field =
        com.google.googlenav.common.Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static Location fix(double latitude, long time) {
    Location location = new Location("gps");
    location.setLatitude(latitude);
    location.setLongitude(8.5);
    location.setAccuracy(20f);
    location.setTime(time);
    return location;
  }

  private static CheckinNotificationService service() {
    return Robolectric.buildService(CheckinNotificationService.class).create().get();
  }

  @Test
  public void stayingStartsACheckinAndMovingAwayEndsIt() {
    CheckinNotificationService service = service();
    assertFalse(service.createCheckin(fix(47.5, 0)).becameStationary);
    // Two minutes later, 100 m away: not yet long enough.
    assertFalse(service.createCheckin(fix(47.5009, 2 * MINUTE)).isStationary);

    CheckinState stayed = service.createCheckin(fix(47.5, 6 * MINUTE));
    assertTrue(stayed.isStationary);
    assertTrue(stayed.becameStationary);
    assertFalse(service.createCheckin(fix(47.5, 7 * MINUTE)).becameStationary);

    // A kilometre away the user is no longer at the spot.
    CheckinState moved = service.createCheckin(fix(47.51, 8 * MINUTE));
    assertTrue(moved.leftStationary);
  }

  @Test
  public void fixesAreKeptForTheNextService() {
    CheckinNotificationService first = service();
    first.createCheckin(fix(47.5, 0));
    first.onHandleIntent(new android.content.Intent()
        .putExtra("location", fix(47.5, MINUTE)));

    assertTrue(service().createCheckin(fix(47.5, 6 * MINUTE)).becameStationary);
  }
}
