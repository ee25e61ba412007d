/*
 * Records one event with category "Button", the stored button name as action, an empty label and
 * value 1.
 */
package analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class ButtonTask implements Runnable {
  final String button;
  
  ButtonTask(String button) {
    this.button = button;
  }
  
  public void run() {
    GoogleAnalyticsTracker.getInstance().trackEvent("Button", button, "", 1);
  }
}
