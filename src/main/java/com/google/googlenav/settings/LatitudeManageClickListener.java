/*
 * On click, opens the manage places page through the activity's helper; returns false, leaving the
 * click unhandled, while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeManageClickListener implements Preference.OnPreferenceClickListener {
  final LatitudeSettingsActivity activity;

  LatitudeManageClickListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    if (activity.reportingHelper == null) {
      return false;
    }
    activity.reportingHelper.openSettingsPage();
    return true;
  }
}
