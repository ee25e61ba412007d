package com.google.android.maps.dalrorio.app;

import log.UserEventReporter;

/**
 * Convenience wrapper for dalrorio UserEventReporter.
 */
public class DalroRioLog {

  /**
   * Off by default; every log and upload call is dropped until setEnabled(true).
   */
  private static boolean enabled = false;

  /**
   * Sets whether or not logging is enabled.  Can be disabled/enabled at
   * application runtime.
   */
  public static void setEnabled(boolean On) {
    enabled = On;
  }

  public static void logEvent(String event) {
    logValue(event, "");
  }

  public static void logFlag(String name, boolean value) {
    // Flags are encoded as "t" or "f".
    logValue(name, value ? "t" : "f");
  }

  public static void logCount(String name, int value) {
    logValue(name, Integer.toString(value));
  }

  public static void logValue(String name, String value) {
    if (enabled) {
      UserEventReporter.logEventWithDetail(69, name, value);
    }
  }

  public static void setRecording(boolean recording) {
    if (enabled) {
      // Upload requests are gated by the same switch as logging.
      UserEventReporter.getInstance().requestUpload(recording);
    }
  }

}
