/*
 * Starts the shared tracker with the account id and context, then sets the app version, all on the
 * single session thread.
 */
package analytics;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class StartTask implements Runnable {
  final String uaId;
  final Context context;
  final String versionName;

  StartTask(String uaId, Context context, String versionName) {
    this.uaId = uaId;
    this.context = context;
    this.versionName = versionName;
  }

  public void run() {
    GoogleAnalyticsTracker.getInstance().start(uaId, context);
    // The flag is set only after start returns, so AnalyticsTracker.dispatch spawns no dispatch
    // thread before the tracker has been started.
    AnalyticsTracker.started = true;
    GoogleAnalyticsTracker.getInstance().setAppVersion(versionName);
  }
}
