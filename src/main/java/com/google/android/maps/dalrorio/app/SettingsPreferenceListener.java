/*
 * Preference click listener that shows the network error dialog through DialogManager, whichever
 * preference was clicked.
 */
package com.google.android.maps.dalrorio.app;

import android.preference.Preference;

class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;
  final DialogManager helper;

  SettingsPreferenceListener(SettingsActivity activity, DialogManager helper) {
    this.activity = activity;
    this.helper = helper;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    helper.showNetworkError();
    // Returning true marks the click as handled.
    return true;
  }

}
