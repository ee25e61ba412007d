/*
 * Records one event with category "Beam", the stored name as action, an empty label and value 1.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class BeamTask implements Runnable {
  final String beam;
  
  BeamTask(String beam) {
    this.beam = beam;
  }
  
  public void run() {
    GoogleAnalyticsTracker.getInstance().trackEvent("Beam", beam, "", 1);
  }
}
