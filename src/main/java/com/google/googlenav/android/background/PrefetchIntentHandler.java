/*
 * Validates a prefetch request sent by intent and reports its points to the prefetch task
 * reporter. The caller must supply a Messenger, through which a numeric status is returned: 0 on
 * success, 1 when there is no sender PendingIntent, 2 when the sender's package is not allowed,
 * and 3 when locations are missing or malformed. Each status is also logged with the package's
 * short code placed in front of it.
 */
package com.google.googlenav.android.background;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.prefetch.TaskReporter;

import geo.GeoPoint;

import com.google.common.collect.Maps;
import com.google.googlenav.prefetch.android.PrefetchSettingsFactory;

import log.UserEventReporter;

import java.util.Map;

/**
 * This class handles a prefetch intent.
 */
public class PrefetchIntentHandler {

  /**
   * Maps each package allowed to request prefetching to the short code placed before its logged
   * statuses.
   */
  private static final Map allowedPackages = Maps.newHashMap();
  static { // Add the list of packages allowed prefetch intents.
    allowedPackages.put("com.google.android.googlequicksearchbox", "m");
  }

  private final Intent intent;
  private Messenger replyTo;
  private String targetPackage;
  private double[] locations;

  public PrefetchIntentHandler(Intent intent) {
    this.intent = intent;
  }

  private boolean parseLocations() {
    if (intent == null) {
      return false;
    }
    // Without a Messenger there is nowhere to reply, so the request is dropped without sending or
    // logging any status.
    replyTo = (Messenger) intent.getParcelableExtra("messenger");
    if (replyTo == null) {
      return false;
    }
    PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("sender");
    if (pendingIntent == null) {
      sendStatus(1);
      return false;
    }
    // The check uses the package that created the sender PendingIntent, not anything the request
    // states about itself.
    targetPackage = pendingIntent.getTargetPackage();
    if (!allowedPackages.containsKey(targetPackage)) {
      sendStatus(2);
      return false;
    }

    String locationsStr = intent.getExtras().getString("locations");
    if (locationsStr == null) {
      sendStatus(3);
      return false;
    }
    // Locations are a flat comma-separated list of latitude,longitude pairs, so an odd count or
    // fewer than two values is refused. For example, "37.4,-122.1,40.7,-74.0" gives two points.
    String[] locationDoubles = locationsStr.split(",");
    int length = locationDoubles.length;
    if (length < 2 || length % 2 != 0) {
      sendStatus(3);
      return false;
    }
    locations = new double[length];
    for (int i = 0; i < length; i++) {
      try {
        locations[i] = Double.parseDouble(locationDoubles[i]);
      } catch (NumberFormatException e) {
        sendStatus(3);
        return false;
      }
    }
    // Every pair is range-checked before anything is reported, so one bad point refuses the whole
    // request.
    for (int i = 0; i < length; i +=  2) {
      if (!GeoPoint.isValidLatitude(locations[i])) {
        sendStatus(3);
        return false;
      }
      if (!GeoPoint.isValidLongitude(locations[i + 1])) {
        sendStatus(3);
        return false;
      }
    }
    return true;
  }

  /** Reports the request's areas to the prefetch reporter; false when the request is refused. */
  public boolean prefetch() {
    if (!parseLocations()) return false;
    TaskReporter taskReporter = PrefetchSettingsFactory.getTaskReporter();
    // The reports are bracketed by start and stop on the reporter; each one carries the fixed
    // value 4 and the caller's package.
    taskReporter.start();
    for (int i = 0; i < locations.length; i += 2) {
      // Degrees are scaled to microdegrees and truncated toward zero, so 37.4219999 becomes
      // 37421999.
      int latE6 = (int) (1000000.0 * locations[i]);
      int lngE6 = (int) (1000000.0 * locations[i + 1]);
      taskReporter.report(new GeoPoint(latE6, lngE6), 4, targetPackage);
    }
    taskReporter.stop();
    sendStatus(0);
    return true;
  }

  private void sendStatus(int code) {
    // Before the package is known it is null, which matches no entry and leaves the code empty, so
    // the log detail is just the status digit.
    String packageCode = (String) allowedPackages.get(targetPackage);
    if (packageCode == null) packageCode = "";
    UserEventReporter.logEventWithDetail(96,
        "i", packageCode + code);
    try {
      // The status is sent as the what field of a plain Message that has no target handler.
      replyTo.send(Message.obtain(null, code));
    } catch (RemoteException e) {
      // The other end is dead. Nothing to do.
    }
  }
}
