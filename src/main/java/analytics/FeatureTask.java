/*
 * Records one event with category "Feature_Switcher", the stored feature name as action, an empty
 * label and value 1.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class FeatureTask implements Runnable {
  final String feature;

  FeatureTask(String feature) {
    this.feature = feature;
  }

  public void run() {
    GoogleAnalyticsTracker.getInstance().trackEvent("Feature_Switcher", feature, "", 1);
  }
}
