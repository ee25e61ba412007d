package com.google.googlenav.appwidget.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.FriendSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.maps.FriendsStart;

/**
 * The home screen asks the friends widget for an update: the update service fetches the friends
 * from the server, and the widget's rows show them.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsAppWidgetUpdateJobTest {

  @Test
  public void theUpdateShowsTheServersFriends() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The user opens the app with the device's account, which it signs in with, and takes the
    // friends' terms that the sign-in offers.
    FriendsStart.openMaps(null);
    assertTrue(FriendSignIn.isLatitudeEnabled());
    shadowOf(AppWidgetManager.getInstance(context))
        .createWidget(FriendsAppWidgetProvider.class, R.layout.friends_app_widget);

    Robolectric.buildService(FriendsAppWidgetUpdateService.class,
        new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)).create().startCommand(0, 1);
    long end = System.currentTimeMillis() + 10000;
    while (WidgetState.loadCached() == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }

    // The state of the finished update, as the service's views show it.
    WidgetState state = WidgetState.loadCached();
    assertNotNull(state);
    View widget = new WidgetViews(context).buildViews(state, true)
        .apply(context, new FrameLayout(context));
    assertEquals("Ada Brook",
        ((TextView) widget.findViewById(R.id.txt_friend_name_one)).getText().toString());
    assertEquals("Ben Carter",
        ((TextView) widget.findViewById(R.id.txt_friend_name_two)).getText().toString());
    // A friend's status line says where and when, with no list glyph before it.
    assertEquals("Corner Books, 5 minutes ago",
        ((TextView) widget.findViewById(R.id.txt_status_one)).getText().toString());
  }
}
