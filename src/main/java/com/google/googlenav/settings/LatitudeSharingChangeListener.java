/*
 * Sends the new sharing box value through the helper's setSharingState, which shows progress and
 * updates the FriendManager; rejects the change while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeSharingChangeListener implements Preference.OnPreferenceChangeListener {
  final LatitudeSettingsActivity activity;

  LatitudeSharingChangeListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (activity.reportingHelper == null) {
      return false;
    }

    Boolean value = (Boolean) newValue;

    activity.reportingHelper.setSharingState(value);
    return true;
  }
}
