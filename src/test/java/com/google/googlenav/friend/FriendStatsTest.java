package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import log.EventLogStore;
import log.UserEventReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Friend events go to the user event log under source 61; the status event describes how the
 * friend list was reached.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class FriendStatsTest {

  private ProtoBuf log;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    UserEventReporter.setStore(new EventLogStore() {
      @Override
      public ProtoBuf getEventLog() {
        return log;
      }

      @Override
      public void setEventLog(ProtoBuf eventLog) {
        log = eventLog;
      }

      @Override
      public void clear() {
        log = null;
      }
    });
  }

  @After
  public void tearDown() {
    UserEventReporter.setStore(null);
  }

  private int count() {
    return log == null ? 0 : log.getCount(2);
  }

  private String event(int index) {
    ProtoBuf event = log.getProtoBuf(2, index);
    return event.getInt(1) + " " + event.getString(3) + " " + event.getString(4);
  }

  /** A container whose fetch state names the layer the list was opened from. */
  private static Container container(final byte layer, final int timeMode) {
    return new Container() {
      public void setSelectedIndex(int index) {
      }

      public int getSelectedIndex() {
        return -1;
      }

      public byte getFetchState() {
        return layer;
      }

      public void setFetchState(byte state) {
      }

      public Feature getFeature(int index) {
        return null;
      }

      public Feature getSelectedFeature() {
        return null;
      }

      public int getFeatureCount() {
        return 0;
      }

      public int getOrderedIndex(int index) {
        return index;
      }

      @Override
      public int getTimeMode() {
        return timeMode;
      }
    };
  }

  @Test
  public void resetSignOutIsLoggedAsAControlEvent() {
    FriendStats.signOut();
    FriendStats.logLv();

    assertEquals(2, count());
    assertEquals("61 a so", event(0));
    assertEquals("61 a lv", event(1));
  }

  @Test
  public void statusNamesTheLayerAndTheTimeMode() {
    FriendStats.logStatus(container((byte) 3, 0));
    FriendStats.logStatus(container((byte) 1, 0));
    FriendStats.logStatus(container((byte) 2, 5));

    assertEquals(3, count());
    assertEquals("61 p |s=l|t=o|", event(0));
    assertEquals("61 p |s=m|t=o|", event(1));
    assertEquals("61 p |s=p|t=f|", event(2));
  }

  @Test
  public void statusOfNoContainerOrAnUnknownLayerIsNotLogged() {
    FriendStats.logStatus(null);
    FriendStats.logStatus(container((byte) 0, 0));
    FriendStats.logStatus(container((byte) 4, 0));

    assertEquals(0, count());
  }
}
