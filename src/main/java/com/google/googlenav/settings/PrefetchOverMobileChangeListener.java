/*
 * Reacts to a new value in the mobile prefetch list by updating its summary through the activity
 * and storing the choice in AppConfig.
 */
package com.google.googlenav.settings;

import android.preference.ListPreference;
import android.preference.Preference;

import com.google.googlenav.AppConfig;

/**
 * Updates the summary and the stored setting when prefetching over mobile
 * networks is changed.
 */
class PrefetchOverMobileChangeListener implements Preference.OnPreferenceChangeListener {
  final MapTileSettingsActivity activity;

  PrefetchOverMobileChangeListener(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // The value is one of the strings true or false. Returning true lets the list keep it.
    boolean enable = Boolean.parseBoolean(newValue.toString());
    activity.updatePrefetchSummary((ListPreference) preference, enable);
    AppConfig.getInstance().setPrefetchOverMobileEnabled(enable);
    return true;
  }
}
