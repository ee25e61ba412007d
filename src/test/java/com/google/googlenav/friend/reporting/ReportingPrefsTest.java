package com.google.googlenav.friend.reporting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The reporting settings from the server are kept encrypted with the device's reporting key, under
 * a fresh IV each time; they count as ready only while stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportingPrefsTest {

  @Test
  public void settingsAreStoredEncryptedUntilCleared() {
    Context context = RuntimeEnvironment.getApplication();
    ReportingPrefs prefs =
        ReportingPrefs.create(context, new PrefsStorage(ReportingStorage.create(context)));
    assertFalse(prefs.isReady());

    ProtoBuf settings = new ProtoBuf(null);
    settings.setString(1, "plain-setting");
    prefs.updateSettings(settings);
    assertTrue(prefs.isReady());
    String stored = context.getSharedPreferences(ReportingPrefs.PREFS_NAME, Context.MODE_PRIVATE)
        .getString(ReportingPrefs.KEY_SETTINGS, null);
    assertNotNull(stored);
    assertFalse(new String(android.util.Base64.decode(stored, 0)).contains("plain-setting"));
    // The same settings stored again do not show as the same stored text.
    prefs.updateSettings(settings);
    assertNotEquals(stored, context.getSharedPreferences(ReportingPrefs.PREFS_NAME,
        Context.MODE_PRIVATE).getString(ReportingPrefs.KEY_SETTINGS, null));

    prefs.updateSettings(null);
    assertFalse(prefs.isReady());
  }
}
