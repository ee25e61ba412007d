/*
 * Static helpers that report user events under event type 90, each as a section code plus a detail
 * code.
 */
package app.layer;

import log.UserEventReporter;

/**
 * Logs user events for the view.
 */
public final class ViewLogger {
  private static boolean loggingEnabled = false;

  public static void logSubmitted() {
        logEvent("w", "s");
  }

  public static void logWaitInfo() {
    logEvent("wi", "s");
  }

  public static void logDirections() {
    logEvent("wi", "d");
  }

  public static void logCancel() {
    logEvent("wi", "c");
  }

  /**
   * A remembered choice logs detail y; otherwise the detail is n.
   */
  public static void logChoice(boolean rememberChoice) {
    if (rememberChoice) {
    logEvent("c", "y");
    } else {
    logEvent("c", "n");
    }
  }

  /**
   * Every helper funnels through here, so changing the event type affects all of them.
   */
  private static void logEvent(String section, String detail) {
      UserEventReporter.logEventWithDetail(
          90,
          section,
          detail);
  }

  public static void reset() {
    loggingEnabled = false;
  }
}
