/*
 * Passes the stored flag to the shared tracker's setOptOut when a worker thread runs it.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class OptOutTask implements Runnable {
  final boolean flag;
  
  OptOutTask(boolean flag) {
    this.flag = flag;
  }
  
  public void run() {
    GoogleAnalyticsTracker.getInstance().setOptOut(flag);
  }
}
