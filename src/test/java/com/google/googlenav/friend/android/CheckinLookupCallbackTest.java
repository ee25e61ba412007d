package com.google.googlenav.friend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.checkins.CheckinPreferences;
import com.google.googlenav.friend.checkins.CheckinState;
import com.google.googlenav.friend.checkins.SharedStoreProvider;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A stationary fix looked up as a place: the checkin there is saved, and notified only when it was
 * made automatically; a filtered place is left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckinLookupCallbackTest {

  private Application context;
  private NotificationManager notifications;
  private boolean finished;
  private CheckinNotifier notifier;
  private CheckinState state;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    com.google.googlenav.common.Config.getOrCreateInstance(context);
    notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    notifier = new CheckinNotifier(context, new CompletionListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
        finished = true;
      }
    }, new SharedStoreProvider());
    state = new CheckinState();
    state.location = new Location("gps");
    state.location.setLatitude(47.5);
    state.location.setLongitude(8.5);
  }

  /** A place as the lookup lists it: id 2, name 11, and the automatic checkin flag 249. */
  private static ProtoBuf place(String id, boolean auto) {
    ProtoBuf place = new ProtoBuf(null);
    place.setString(2, id);
    place.setString(11, "Cafe " + id);
    place.setBool(249, auto);
    return place;
  }

  private void lookUp(ProtoBuf place) {
    // No own entry is stored: the latch is released with none, which counts as moved enough.
    ResultLatch latch = new ResultLatch(notifier);
    latch.onResult(null);
    new CheckinLookupCallback(notifier, state, latch)
        .onResults(null, Arrays.asList(place), new ProtoBuf(null), 0L);
  }

  @Test
  public void checkinThatIsNotAutomaticIsSavedWithoutNotification() {
    lookUp(place("p2", false));

    assertEquals("p2", CheckinPreferences.getLastCheckinId(context));
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    assertTrue(finished);
  }

  @Test
  public void filteredPlaceIsIgnored() {
    context.getSharedPreferences("checkin_notification_preferences", Context.MODE_PRIVATE).edit()
        .putBoolean("filtering_enabled", true).putString("filtered_places", "p0, p3").commit();

    lookUp(place("p3", true));

    assertNull(CheckinPreferences.getLastCheckinId(context));
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    assertTrue(finished);
  }

  @Test
  public void noPlaceEndsTheLookup() {
    ResultLatch latch = new ResultLatch(notifier);
    new CheckinLookupCallback(notifier, state, latch)
        .onResults(null, Collections.emptyList(), new ProtoBuf(null), 0L);

    assertTrue(finished);
    assertNull(CheckinPreferences.getLastCheckinId(context));
  }
}
