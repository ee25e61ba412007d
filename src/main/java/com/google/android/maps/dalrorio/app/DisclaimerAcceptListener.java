package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import app.core.Preferences;

/**
 * Stores the "Show Disclaimer" preference, then shows the target screen and
 * starts location tracking.
 */
class DisclaimerAcceptListener implements DialogInterface.OnClickListener {

  final DestinationActivity activity;
  final String message;
  
  DisclaimerAcceptListener(DestinationActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The preference is stored before anything else runs, and message is only passed on to
    // showTargetScreen.
    Preferences.putBoolean(activity, "Show Disclaimer", activity.dialogHelper.getShowDisclaimer());
    activity.showTargetScreen(message);
    activity.startLocationTracking();
  }
}
