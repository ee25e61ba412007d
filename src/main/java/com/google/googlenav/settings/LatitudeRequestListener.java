/*
 * Receives replies to reporting-state requests sent by LatitudeSettingsHelper and shows the
 * activity's enabled toast, if it exists, whatever state value arrives; the toast is read through
 * helper.activity.
 */
package com.google.googlenav.settings;

import com.google.googlenav.friend.IntCallback;

/**
 * Handles responses when setting location reporting state.
 */
class LatitudeRequestListener implements IntCallback {
  final LatitudeSettingsHelper helper;
  final LatitudeSettingsActivity activity;

  LatitudeRequestListener(LatitudeSettingsHelper helper,
      LatitudeSettingsActivity activity) {
    this.helper = helper;
    this.activity = activity;
  }

  @Override
  public void onValue(int newState) {
    if (helper.activity.enabledToast != null) {
      helper.activity.enabledToast.show();
    }
  }
}
