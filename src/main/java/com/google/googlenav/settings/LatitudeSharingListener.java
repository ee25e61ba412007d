/*
 * Applies a toggled device location sharing setting through the helper's setLocationSharing, which
 * stores it, starts or stops the reporting scheduler and broadcasts the change; rejects the change
 * while no helper is set.
 */
package com.google.googlenav.settings;

import android.preference.Preference;

final class LatitudeSharingListener implements Preference.OnPreferenceChangeListener {
  final LatitudeSettingsActivity activity;

  /**
   * Creates a new LatitudeSharingListener
   *
   * @param activity the activity to listen for.
   */
  LatitudeSharingListener(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (activity.reportingHelper == null) {
      return false;
    }
    activity.reportingHelper
        .setLocationSharing(((Boolean) newValue).booleanValue());
    return true;
  }
}
