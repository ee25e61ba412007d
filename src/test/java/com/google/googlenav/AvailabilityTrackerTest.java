package com.google.googlenav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import geo.GeoPoint;
import geo.QuadKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feature restrictions from the server decide where a feature may be used, and are kept. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AvailabilityTrackerTest {

  private static final GeoPoint HERE = new GeoPoint(37422000, -122084000);
  private static final GeoPoint FAR = new GeoPoint(-33868820, 151209296);

  @Before
  public void setUp() throws Exception {
    Field field = Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  /** A response restricting the feature to the keys from just below to just above HERE's key. */
  private static DataInputStream response(int feature) throws Exception {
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
    restriction.setInt(1, feature);
    restriction.setInt(2, 7);
    restriction.setProtoBuf(3, bitmap);
    ProtoBuf restrictions = new ProtoBuf(FeatureRestrictionProtos.RESTRICTIONS);
    restrictions.addProtoBuf(1, restriction);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(out), restrictions);
    return new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  public void restrictionsDecideWhereAFeatureIsAllowedAndAreStored() throws Exception {
    AvailabilityTracker tracker = new AvailabilityTracker();
    tracker.onRestrictionsData(response(2));

    assertTrue(tracker.isRestricted(2));
    assertTrue(tracker.isAvailable(2, HERE, false));
    assertFalse(tracker.isAvailable(2, FAR, true));
    // A feature without restrictions gets the caller's default.
    assertFalse(tracker.isRestricted(1));
    assertTrue(tracker.isAvailable(1, FAR, true));

    AvailabilityTracker next = new AvailabilityTracker();
    assertTrue(next.ensureLoaded());
    assertTrue(next.isAvailable(2, HERE, false));
    assertFalse(next.isAvailable(2, FAR, true));
  }

  @Test
  public void nothingCountsAsRestrictedWhileNewRestrictionsAreRequested() throws Exception {
    new settings.AppSettings();
    AvailabilityTracker tracker = new AvailabilityTracker();
    tracker.onRestrictionsData(response(0));
    assertTrue(tracker.isRestricted(0));

    tracker.requestRestrictions(new int[] {0});
    assertFalse(tracker.isRestricted(0));
    // A request that fails keeps the restrictions known so far in force.
    tracker.markStale();
    assertTrue(tracker.isRestricted(0));

    tracker.requestRestrictions(new int[] {0});
    tracker.onRestrictionsData(response(0));
    assertTrue(tracker.isRestricted(0));
  }
}
