/*
 * Forwards a toggled checkin notifications box to the helper's setHistoryVisible, which sets the
 * muted flag and republishes settings; rejects the change while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeHistoryListener implements Preference.OnPreferenceChangeListener {
  final LatitudeFriendsCallback owner;

  LatitudeHistoryListener(LatitudeFriendsCallback callback) {
    this.owner = callback;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (owner.activity.reportingHelper == null) {
      return false;
    }
    owner.activity.reportingHelper.setHistoryVisible(((Boolean) newValue)
        .booleanValue());
    return true;
  }
}
