package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.AppStart;
import com.google.android.maps.FriendsStart;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.friend.checkins.CheckinNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts with the device's account, and its sign-in finds that the user took the Google+
 * terms (the server's settings say so); the user opts in to location reporting. The device's
 * fixes then show a stay of seven minutes at Luigi's Pizza, and the check-in service posts the
 * check-in's notification, which opens the map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinNotificationJobTest {

  private static final long MINUTE = 60 * 1000L;

  /** The device's fix at Luigi's Pizza taken at the time, as the location manager hands it on. */
  private static Intent fix(Application app, long time) {
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(37.7800);
    fix.setLongitude(-122.4170);
    fix.setAccuracy(40f);
    fix.setTime(time);
    return new Intent(app, CheckinNotificationService.class).putExtra("location", fix);
  }

  @Test
  public void aStayAtAPlacePostsACheckinNotification() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Account account = FriendsStart.addDeviceAccount(app);
    AppStart.openMaps(null);
    // The start's sign-in asks the server whether the user took the Google+ terms.
    assertTrue(AppStart.idleUntil(GooglePlusTermsSetting::isTermsAccepted));
    LocationReportingJobTest.optIn(app, account);
    NotificationManager notifications =
        (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    long now = System.currentTimeMillis();
    CheckinNotificationService service =
        Robolectric.buildService(CheckinNotificationService.class).create().get();
    // The provider's on/off intent, as the location manager sends it, carries no fix.
    service.onStartCommand(new Intent(app, CheckinNotificationService.class)
        .putExtra(LocationManager.KEY_PROVIDER_ENABLED, true), 0, 1);
    service.onStartCommand(fix(app, now - 7 * MINUTE), 0, 2);
    service.onStartCommand(fix(app, now), 0, 3);
    assertTrue(AppStart.idleUntil(() -> shadowOf(notifications).getNotification(1) != null));
    Notification checkin = shadowOf(notifications).getNotification(1);
    assertEquals("Luigi's Pizza", shadowOf(checkin).getContentText());
    Intent open = shadowOf(checkin.contentIntent).getSavedIntent();
    assertEquals(MapsActivity.class.getName(), open.getComponent().getClassName());
  }
}
