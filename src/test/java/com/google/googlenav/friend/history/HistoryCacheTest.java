package com.google.googlenav.friend.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.proto.core.ProtoTypesRoute;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import log.CredentialCipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The location history day cache: encrypted day responses kept by day, the first one kept until
 * the day is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryCacheTest {

  private HistoryCache cache;

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    cache = new HistoryCache(context, CredentialCipher.create(context));
  }

  private static ProtoBuf dayResponse(String text) {
    ProtoBuf proto = new ProtoBuf(ProtoTypesRoute.routeTypeE);
    proto.setString(5, text);
    return proto;
  }

  @Test
  public void savedDayLoadsBackUntilDeleted() {
    HistoryDay day = new HistoryDay(2012, 3, 14);
    assertTrue(cache.saveEntry(day, dayResponse("first")));
    assertEquals("first", cache.loadEntryProto(day).getString(5));
    assertNull(cache.loadEntryProto(new HistoryDay(2012, 3, 15)));

    cache.deleteEntry(day);
    assertNull(cache.loadEntryProto(day));
  }

  @Test
  public void secondSaveOfADayKeepsTheFirst() {
    HistoryDay day = new HistoryDay(2012, 3, 14);
    assertTrue(cache.saveEntry(day, dayResponse("first")));
    assertFalse(cache.saveEntry(day, dayResponse("second")));
    assertEquals("first", cache.loadEntryProto(day).getString(5));
  }
}
