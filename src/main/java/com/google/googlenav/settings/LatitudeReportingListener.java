/*
 * Forwards a toggled automatic checkins box to the helper's setSharingEnabled, which updates the
 * active flag and republishes settings; rejects the change while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeReportingListener implements Preference.OnPreferenceChangeListener {
  final LatitudeFriendsCallback owner;

  LatitudeReportingListener(LatitudeFriendsCallback callback) {
    this.owner = callback;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (owner.activity.reportingHelper == null) {
      return false;
    }
    owner.activity.reportingHelper.setSharingEnabled(
        ((Boolean) newValue).booleanValue());
    return true;
  }
}
