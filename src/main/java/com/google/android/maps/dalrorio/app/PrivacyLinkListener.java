/*
 * Preference click listener that opens AppConfig's privacy URL in a viewing activity, started from
 * the settings activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.googlenav.AppConfig;

class PrivacyLinkListener implements Preference.OnPreferenceClickListener {

  final SettingsActivity activity;

  PrivacyLinkListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(AppConfig.getPrivacyUrl()));
    this.activity.startActivity(privacyIntent);

    // Returning true tells the preference framework that the click was handled.
    return true;
  }

}
