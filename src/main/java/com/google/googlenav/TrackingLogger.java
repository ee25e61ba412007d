package com.google.googlenav;

import log.UserEventReporter;

/**
 * Simple helper class for recording general tracking information.
 */
public class TrackingLogger {

  /**
   * Records a location trace event with the given type and values.
   */
  public static void logLocationTrace(String type, int trackWait,
      int trackFinish, int trackStart, int trackEnd, int tile) {
    // Each value is prefixed with its short key and joined into one detail string. Note that
    // trackStart goes under "tl" and trackEnd under "n".
    String []details = {"t=" + type, "tw=" + trackWait, "tf=" + trackFinish,
        "tl=" + trackStart, "n=" + trackEnd, "b=" + tile};
    UserEventReporter.logEventWithDetail(22,
       "TL", UserEventReporter.joinFields(details));
  }
}
