package com.google.googlenav;

import log.UserEventReporter;

/**
 * Logs the timing of a request that fetched images: the times at which it was sent, answered
 * and parsed, in milliseconds from its start, with the number of images and their bytes.
 */
public class LegacyGlWrapper {

  private LegacyGlWrapper() {
  }

  public static void logStats(String tag, int sentTime, int receivedTime, int parsedTime,
      int count, int size) {
    UserEventReporter.logMessage(tag, UserEventReporter.joinFields(new String[] {
        "s=" + sentTime,
        "r=" + receivedTime,
        "p=" + parsedTime,
        "n=" + count,
        "b=" + size
    }));
  }
}
