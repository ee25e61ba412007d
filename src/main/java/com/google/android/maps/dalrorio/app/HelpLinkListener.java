/*
 * Preference click listener that opens the help URL from AppConfig with an ACTION_VIEW intent
 * started from the settings activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.googlenav.AppConfig;

class HelpLinkListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;

  HelpLinkListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(AppConfig.getHelpUrl()));
    this.activity.startActivity(intent);

    // Returning true marks the click as handled.
    return true;
  }

}
