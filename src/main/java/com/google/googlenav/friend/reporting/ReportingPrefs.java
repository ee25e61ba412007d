package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The reporting settings of this device as the server last sent them, kept encrypted, and
 * whether reporting is enabled here.
 */
public class ReportingPrefs {
  static final String PREFS_NAME = "location_reporting_prefs";
  static final String KEY_SETTINGS = "settings";
  static final String KEY_ENABLED = "enabled";

  private final SharedPreferences prefs;
  private final PrefsStorage storage;

  private ReportingPrefs(SharedPreferences prefs, PrefsStorage storage) {
    this.prefs = prefs;
    this.storage = storage;
  }

  public static ReportingPrefs create(Context context, PrefsStorage storage) {
    return new ReportingPrefs(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
        storage);
  }

  public void setEnabled(boolean enabled) {
    prefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
  }

  /** True once settings from the server are stored. */
  public boolean isReady() {
    return prefs.contains(KEY_SETTINGS);
  }

  /**
   * Replaces the stored settings; null removes them.
   */
  public void updateSettings(ProtoBuf settings) {
    if (settings == null) {
      prefs.edit().remove(KEY_SETTINGS).commit();
    } else {
      byte[] data = storage.encrypt(settings.toByteArray());
      prefs.edit().putString(KEY_SETTINGS, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }
  }
}
