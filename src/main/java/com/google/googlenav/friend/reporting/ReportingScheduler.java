package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.googlenav.friend.LocationReportingManager;

/**
 * Starts and stops the background location reporting of this device. The reports themselves are
 * sent by the device's location service; this keeps whether they are to run.
 */
public class ReportingScheduler {
  static final String PREFS_NAME = "location_reporting";
  static final String KEY_RUNNING = "running";

  private ReportingScheduler() {
  }

  public static void start(Context context) {
    setRunning(context, true);
  }

  public static void stop(Context context) {
    setRunning(context, false);
  }

  /**
   * Starts or stops reporting to match the settings: it runs only while an account is signed in,
   * the terms are accepted and reporting is enabled on this device.
   */
  public static void refresh(Context context) {
    setRunning(context, LocationReportingManager.isReportingEnabled());
  }

  private static void setRunning(Context context, boolean running) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefs.edit().putBoolean(KEY_RUNNING, running).commit();
  }
}
