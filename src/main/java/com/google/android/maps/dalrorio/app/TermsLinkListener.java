/*
 * Preference click listener that opens AppConfig's terms URL in a viewing activity, started from
 * the settings activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.googlenav.AppConfig;

class TermsLinkListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;

  TermsLinkListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent tosIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(AppConfig.getTermsUrl()));
    this.activity.startActivity(tosIntent);

    // Returning true tells the preference framework that the click was handled.
    return true;
  }

}
