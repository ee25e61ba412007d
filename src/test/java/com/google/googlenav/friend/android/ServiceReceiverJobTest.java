package com.google.googlenav.friend.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's boot broadcast reaches the app's receiver, which asks the friends widget's update
 * service for an update.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverJobTest {

  @Test
  public void bootStartsTheFriendsWidgetsUpdate() {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();

    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(FriendsAppWidgetUpdateService.class.getName(),
        started.getComponent().getClassName());
    assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, started.getAction());
  }
}
