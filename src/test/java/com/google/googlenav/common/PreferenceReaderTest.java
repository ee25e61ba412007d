package com.google.googlenav.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.friend.FriendPrefs;

import log.Timestamps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PreferenceReaderTest {

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void stringsAndFlagsRoundTrip() {
    assertNull(PreferenceReader.readString("UserAgentPref"));
    PreferenceReader.put("UserAgentPref", "agent/1");
    assertEquals("agent/1", PreferenceReader.readString("UserAgentPref"));
    assertTrue(PreferenceReader.getBoolean("GPS_FIX", true));
    PreferenceReader.putBoolean("GPS_FIX", false);
    assertFalse(PreferenceReader.getBoolean("GPS_FIX", true));
  }

  @Test
  public void registeredHoldersKeepTheCacheUntilTheLastLeaves() {
    Object holder = new Object();
    PreferenceReader.register(holder);
    PreferenceReader.put("k", "old");
    assertEquals("old", PreferenceReader.readString("k"));
    // Written behind the reader's back: the cached value is still served.
    Config.getInstance().getPreferenceStore().writePreference("k", null);
    assertEquals("old", PreferenceReader.readString("k"));
    PreferenceReader.unregister(holder);
    assertNull(PreferenceReader.readString("k"));
  }

  @Test
  public void friendPrefsStoreIntsAsFourBytes() {
    assertEquals(7, FriendPrefs.getIntPref("LAST_MCC_LOCAL_UNITS", 7));
    FriendPrefs.setIntPref("LAST_MCC_LOCAL_UNITS", -3);
    assertEquals(-3, FriendPrefs.getIntPref("LAST_MCC_LOCAL_UNITS", 7));
  }

  @Test
  public void timestampsKeepTheClockTime() {
    assertEquals(0, Timestamps.get("LAST_NETWORK_CONNECTED"));
    long before = Config.getInstance().getClock().currentTimeMillis();
    Timestamps.update("LAST_NETWORK_CONNECTED");
    assertTrue(Timestamps.get("LAST_NETWORK_CONNECTED") >= before);
  }
}
