package com.google.googlenav;

/**
 * Keeps the last check-in, whose place is that a rating reminder would ask the user about.
 */
public class RatingReminderManager {
  private static CheckinInfo lastCheckin;

  private RatingReminderManager() {
  }

  public static synchronized void recordCheckin(CheckinInfo checkin) {
    lastCheckin = checkin;
  }
}
