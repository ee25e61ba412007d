/*
 * Stops the shared tracker instance when run on its own worker thread.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class StopTask implements Runnable {
  public void run() {
    GoogleAnalyticsTracker.getInstance().stop();
  }
}
