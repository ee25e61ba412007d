package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key that the reporting settings are stored under on this device, made on first use.
 */
public class ReportingStorage {
  private static final String PREFS_NAME = "location_reporting_key";
  private static final String KEY_PREF = "key";

  private ReportingStorage() {
  }

  public static synchronized SecretKey create(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String stored = prefs.getString(KEY_PREF, null);
    byte[] key;
    if (stored == null) {
      key = new byte[16];
      new SecureRandom().nextBytes(key);
      prefs.edit().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
    } else {
      key = Base64.decode(stored, Base64.NO_WRAP);
    }
    return new SecretKeySpec(key, "AES");
  }
}
