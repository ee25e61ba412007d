package com.google.googlenav.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import geo.GeoPoint;
import geo.QuadKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Other apps ask whether navigation is available between two points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationAvailabilityProviderTest {

  private static final GeoPoint HERE = new GeoPoint(37422000, -122084000);

  @Before
  public void setUp() throws Exception {
    // A fresh platform configuration, so no restrictions stored by another test are read.
    java.lang.reflect.Field field =
        com.google.googlenav.common.Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  /** Stores restrictions that allow navigation (feature 1) only around HERE. */
  private static void storeNavigationAroundHere() throws Exception {
    long key = QuadKey.fromPoint(HERE);
    byte[] bytes = new byte[16];
    long[] bounds = {key - 1, key + 1};
    for (int i = 0; i < 2; i++) {
      for (int b = 0; b < 8; b++) {
        bytes[i * 8 + b] = (byte) (bounds[i] >>> (8 * b));
      }
    }
    ProtoBuf bitmap = new ProtoBuf(FeatureRestrictionProtos.BITMAP);
    bitmap.setBytes(1, bytes);
    ProtoBuf restriction = new ProtoBuf(FeatureRestrictionProtos.RESTRICTION);
    restriction.setInt(1, 1);
    restriction.setInt(2, 7);
    restriction.setProtoBuf(3, bitmap);
    ProtoBuf restrictions = new ProtoBuf(FeatureRestrictionProtos.RESTRICTIONS);
    restrictions.addProtoBuf(1, restriction);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(out), restrictions);
    new AvailabilityTracker().onRestrictionsData(
        new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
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
  public void onlyPointsInsideTheStoredAreaAreNavigable() throws Exception {
    storeNavigationAroundHere();
    assertEquals("1", availableFor("start=37.422,-122.084"));
    assertEquals("0", availableFor("start=37.422,-122.084&end=-33.8,151.2"));
  }

  @Test
  public void withoutRestrictionDataOrUsablePointsNothingIsNavigable() {
    assertEquals("0", availableFor("start=37.422,-122.084"));
    assertEquals("0", availableFor("start=37.422&end=91,8.6"));
  }
}
