/*
 * On click, opens the page at MapsIntentHandler.plusAclUri through the activity's helper; returns
 * false, leaving the click unhandled, while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeRefreshClickListener implements Preference.OnPreferenceClickListener {
  final LatitudeSettingsActivity activity;

  LatitudeRefreshClickListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    if (activity.reportingHelper == null) {
      return false;
    }
    activity.reportingHelper.openHelpPage();
    return true;
  }
}
