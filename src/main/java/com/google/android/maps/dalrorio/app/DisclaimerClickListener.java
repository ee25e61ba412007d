/*
 * Click handler for the disclaimer dialog: it adds up display time, saves the helper's
 * show-disclaimer choice, clears the activity flag, and then resumes the activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.os.SystemClock;

import app.core.Preferences;

class DisclaimerClickListener implements DialogInterface.OnClickListener {

  final NavigationActivity activity;
  final long startTime;

  DisclaimerClickListener(NavigationActivity activity, long startTime) {
    this.activity = activity;
    this.startTime = startTime;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The total is static, so it adds up over every disclaimer shown in the process.
    NavigationActivity.totalDisclaimerTime += SystemClock.elapsedRealtime() - startTime;
    Preferences.putBoolean(activity, "Show Disclaimer", activity.dialogHelper.getShowDisclaimer());
    activity.showDisclaimer = false;
    activity.resumeAfterDisclaimer();
  }
}
