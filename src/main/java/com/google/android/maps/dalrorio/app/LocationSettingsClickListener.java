/*
 * Dialog button handler that sends the user to the system location source settings screen.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Sets the activity's pending flag and opens the location source settings.
 */
class LocationSettingsClickListener implements DialogInterface.OnClickListener {

  final DestinationActivity activity;

  LocationSettingsClickListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Set before the settings screen is launched, so the flag already holds when control comes
    // back to the activity.
    activity.pendingIdleHandler = true;
    activity.startActivitySafely(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }
}
