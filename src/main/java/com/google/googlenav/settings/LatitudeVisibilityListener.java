/*
 * Forwards a toggled reporting box to the helper's setLocationReporting: true opens the
 * history-enable page, false turns sharing off on the activity. The change is rejected while no
 * helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeVisibilityListener implements Preference.OnPreferenceChangeListener {
  final LatitudeSettingsActivity activity;

  LatitudeVisibilityListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (activity.reportingHelper == null) {
      return false;
    }

    Boolean value = (Boolean) newValue;
    activity.reportingHelper.setLocationReporting(value.booleanValue());
    return true;
  }
}
