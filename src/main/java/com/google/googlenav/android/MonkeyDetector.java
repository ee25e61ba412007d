package com.google.googlenav.android;

import android.app.ActivityManager;

public class MonkeyDetector {
  public static boolean isUserAMonkey() {
    try {
      // Any runtime failure from the platform check is reported as a normal user rather than a
      // monkey.
      return ActivityManager.isUserAMonkey();
    } catch (RuntimeException e) {
      // Treat a failing check as no monkey.
      return false;
    }
  }
}
