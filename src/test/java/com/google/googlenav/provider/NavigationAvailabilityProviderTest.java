package com.google.googlenav.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandInServer;

/** Other apps ask whether navigation is available between two points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationAvailabilityProviderTest {

  @Before
  public void setUp() throws Exception {
    // A fresh platform configuration, so no restrictions stored by another test are read.
    java.lang.reflect.Field field =
        com.google.googlenav.common.Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static String availableFor(String query) {
    NavigationAvailabilityProvider provider = Robolectric.setupContentProvider(
        NavigationAvailabilityProvider.class,
        "com.google.android.maps.NavigationAvailabilityProvides");
    Cursor cursor = provider.query(
        Uri.parse(NavigationAvailabilityProvider.CONTENT_URI + "?" + query), null, null, null, null);
    assertTrue(cursor.moveToFirst());
    return cursor.getString(1);
  }

  @Test
  public void onAFreshStartPointsInsideTheServersAreaAreNavigable() throws Exception {
    // The stand-in's data file allows navigation around Riverton.
    StandInServer.startHere();
    assertEquals("1", availableFor("start=37.78,-122.41"));
    assertEquals("0", availableFor("start=37.78,-122.41&end=-33.8,151.2"));
  }

  @Test
  public void withoutUsablePointsNothingIsNavigable() {
    assertEquals("0", availableFor("start=37.422&end=91,8.6"));
  }
}
