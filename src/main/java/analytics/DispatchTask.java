/*
 * Asks the shared tracker instance to dispatch, and logs any RuntimeException it throws instead of
 * letting it end the worker thread.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import log.Logger;

final class DispatchTask implements Runnable {
  
  public void run() {
    try {
      GoogleAnalyticsTracker.getInstance().dispatch();
    } catch (RuntimeException e) {
      Logger.logException("GoogleAnalyticsTracker#dispatch failed", e);
    }
  }
  
}
