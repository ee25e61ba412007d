package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;

import app.login.AuthSession;
import app.login.NoOpLoginHelper;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.OptInHistoryProtos;

import log.ProtoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored opt-in history: one entry per signed-in account and feature, removed only for the
 * account that made it, and legacy feature 0 entries upgraded to 4.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class OptInHistoryTest {

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    AuthSession.setInstance(new NoOpLoginHelper());
    OptInHistory.reset();
    OptInHistory.clearHistory();
  }

  /** The history as stored, read back from storage. */
  private static ProtoBuf stored() {
    ProtoBuf history = new ProtoBuf(OptInHistoryProtos.HISTORY);
    ProtoStore.read("OPT_IN_HISTORY", history);
    return history;
  }

  @Test
  public void optInIsKeptOncePerAccountAndRemovedOnlyByThatAccount() {
    AuthSession.getInstance().setAccountName("first@example.com");
    OptInHistory.optIn(4);
    OptInHistory.optIn(4);
    assertEquals(1, stored().getCount(1));
    assertEquals("first@example.com", stored().getProtoBuf(1, 0).getString(1));

    AuthSession.getInstance().setAccountName("second@example.com");
    OptInHistory.optOut(4);
    assertEquals(1, stored().getCount(1));

    AuthSession.getInstance().setAccountName("first@example.com");
    OptInHistory.optOut(4);
    assertEquals(0, stored().getCount(1));
  }

  @Test
  public void legacyEntriesAreUpgradedToFeatureFour() {
    AuthSession.getInstance().setAccountName("first@example.com");
    OptInHistory.optIn(0);
    OptInHistory.upgradeLegacyEntries();
    assertEquals(4, stored().getProtoBuf(1, 0).getInt(2));

    OptInHistory.optOut(4);
    assertEquals(0, stored().getCount(1));
  }
}
