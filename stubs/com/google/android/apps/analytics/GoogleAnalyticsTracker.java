// Stand-in for the maker's analytics library (com.google.android.apps.analytics): a plain
// tracker that lets the app run. Events are held in memory for the session and dispatch drops
// them, as there is no analytics server to send them to.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One tracker for the process. Events count only between start and stop, and not while the user
 * has opted out.
 */
public class GoogleAnalyticsTracker {
  private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

  private final List<String> pending = new ArrayList<String>();
  private String accountId;
  private String appVersion;
  private boolean optOut;

  public static GoogleAnalyticsTracker getInstance() {
    return INSTANCE;
  }

  public synchronized void start(String accountId, Context context) {
    this.accountId = accountId;
  }

  public synchronized void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public synchronized void setOptOut(boolean optOut) {
    this.optOut = optOut;
    if (optOut) {
      pending.clear();
    }
  }

  public synchronized void trackEvent(String category, String action, String label, int value) {
    if (accountId != null && !optOut) {
      pending.add(category + "/" + action + "/" + label + "/" + value + "/" + appVersion);
    }
  }

  /**
   * Sends the held events; with nowhere to send them they are dropped.
   */
  public synchronized boolean dispatch() {
    boolean any = !pending.isEmpty();
    pending.clear();
    return any;
  }

  public synchronized void stop() {
    accountId = null;
  }
}
