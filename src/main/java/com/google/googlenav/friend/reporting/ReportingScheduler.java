package com.google.googlenav.friend.reporting;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.checkins.CheckinNotificationService;

/**
 * Starts and stops the background location reporting of this device: while it runs, the location
 * manager hands the device's network fixes to CheckinNotificationService, which reports each one.
 * It also keeps whether reporting is to run.
 */
public class ReportingScheduler {
  static final String PREFS_NAME = "location_reporting";
  static final String KEY_RUNNING = "running";

  /**
   * How often fixes are asked for. The code names no interval, so this is this build's own choice;
   * fixes come also while the device stays, so that the checkins can tell it stays.
   */
  private static final long FIX_INTERVAL_MS = 2 * 60 * 1000L;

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
    LocationManager manager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    PendingIntent fixes = PendingIntent.getService(context, 0,
        new Intent(context, CheckinNotificationService.class),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    if (running) {
      manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, FIX_INTERVAL_MS, 0, fixes);
    } else {
      manager.removeUpdates(fixes);
    }
  }
}
