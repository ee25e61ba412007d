package com.google.android.maps.dalrorio.app;

import geo.GeoPoint;

public class LogFormatter {
  /**
   * Logs the given location in the standard format to the DalroRio logger.
   */
  public static void logLocation(String provider, GeoPoint geoFix) {
    StringBuilder result = new StringBuilder();
    // Logged under tag "B" as |C=provider|L=lat,lng|.
    result.append("|C=").append(provider);
    result.append("|L=").append(geoFix.getLatitude())
        .append(",").append(geoFix.getLongitude());
    result.append('|');
    DalroRioLog.logValue("B", result.toString());
  }

  /**
   * Returns the given single printable ASCII character, or "?" otherwise.
   */
  public static String sanitizeChar(String s) {
    // Null, empty or multi-character input, including a surrogate pair, yields "?". Only codes 32
    // to 126 pass.
    if (s == null || s.length() != 1) {
      return "?";
    }
    int c = Character.codePointAt(s, 0);
    return (c < 32 || c > 126) ? "?" : s;
  }

  /**
   * Logs a message event to the DalroRio logger.
   */
  public static void logMessageEvent(
      int priority, String tag, int messageId) {
    StringBuilder result = new StringBuilder();
    result.append("|D=").append(priority);
    // Only a single printable character of the tag is logged.
    result.append("|E=").append(sanitizeChar(tag));
    result.append("|M=").append(messageId);
    result.append('|');
    DalroRioLog.logValue("q", result.toString());
  }
}
