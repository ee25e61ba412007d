package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/*
 * Dialog click listener that turns off the RMI warning and proceeds.
 */
class StopClickListener implements DialogInterface.OnClickListener {
  final NavigationActivity activity;

  StopClickListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The warning preference is turned off before proceeding. navigationService is dereferenced
    // without a check, so it must be connected.
    RmiPreference.setShowRmiWarning(activity, false);
    activity.navigationService.getNavigationState().checkLocationPermission();
  }
}
