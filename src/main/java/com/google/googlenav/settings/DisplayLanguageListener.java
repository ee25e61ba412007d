/*
 * Handles a change to a list preference whose values are DirectionsAction constant names. It
 * rewrites the preference summary from the chosen action's label, stores the action in AppConfig,
 * and logs a settings event carrying the action's log id.
 */
package com.google.googlenav.settings;

import android.preference.ListPreference;
import android.preference.Preference;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import log.UserEventReporter;
import util.StringUtil;

/**
 * Listens to changes in the directions action setting.
 */
class DisplayLanguageListener implements Preference.OnPreferenceChangeListener {
  final DisplaySettingsActivity owner;
  final ListPreference preference;

  DisplayLanguageListener(DisplaySettingsActivity owner,
      ListPreference preference) {
    this.owner = owner;
    this.preference = preference;
  }

  @Override
  public boolean onPreferenceChange(Preference preference,
      Object newValue) {
    // valueOf throws IllegalArgumentException unless the value is exactly a constant name such as
    // "CALL".
    DirectionsAction newAction = DirectionsAction.valueOf((String) newValue);
    this.preference.setSummary(StringUtil.format(
        StringResources.getString(97),
        new String[] { newAction.getLabel() }));
    AppConfig.getInstance().setDirectionsAction(newAction);
    UserEventReporter.logEventWithDetail(
        16,
        "s",
        UserEventReporter.joinFields(new String[] {
            "a=s",
            "i=" + newAction.logId }));
    // Returning true lets the preference keep the new value.
    return true;
  }
}
