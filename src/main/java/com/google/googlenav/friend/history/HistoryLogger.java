/*
 * Static helpers that report user actions on the history pages. All five send event code 119 with
 * detail key "a" and differ only in the detail value.
 */
package com.google.googlenav.friend.history;

import log.UserEventReporter;

public class HistoryLogger {

  public static void logViewMap() {
    UserEventReporter.logEventWithDetail(119, "a", "o");
  }

  public static void logViewDetails() {
    UserEventReporter.logEventWithDetail(119, "a", "p");
  }

  public static void logDismiss() {
    UserEventReporter.logEventWithDetail(119, "a", "m");
  }

  public static void logRetry() {
    UserEventReporter.logEventWithDetail(119, "a", "e");
  }

  public static void logPlaceShown() {
    UserEventReporter.logEventWithDetail(119, "a", "cs");
  }
}
