/*
 * Applies a newly chosen reporting mode by updating the activity's stored type and checkbox, then
 * letting the helper act on it; rejects the change when the list preference is missing.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

class LatitudeModeChangeListener implements Preference.OnPreferenceChangeListener {
  final LatitudeSettingsActivity activity;

  LatitudeModeChangeListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (activity.reportingTypePref == null) {
      return false;
    }

    String value = (String) newValue;
    // An unchanged mode is ignored, except for manual mode.
    if (value.equals(activity.reportingTypePref.getValue()) && !value.equals(
        "manual")) {
      // Returning false keeps the list value unchanged; manual passes through so choosing it again
      // reopens the location chooser.
      return false;
    }

    activity.setReportingType(value);
    activity.updateReportingCheckbox(value);
    activity.reportingHelper.onModeSelected(value);
    return true;
  }
}
