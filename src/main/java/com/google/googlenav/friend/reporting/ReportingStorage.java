package com.google.googlenav.friend.reporting;

import android.content.Context;

import javax.crypto.SecretKey;

import log.CredentialCipher;

/**
 * The key that the reporting settings are stored under on this device, made on first use.
 */
public class ReportingStorage {
  private static final String PREFS_NAME = "location_reporting_key";

  private ReportingStorage() {
  }

  public static SecretKey create(Context context) {
    return CredentialCipher.installationKey(context, PREFS_NAME);
  }
}
