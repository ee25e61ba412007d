/*
 * Lists each LabsManager feature as a checkable row showing its title, author and description, and
 * toggles a feature when its row is clicked, showing a message to confirm. Rows are tied to
 * features only by matching titles.
 */
package com.google.googlenav.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.googlenav.StringResources;
import labs.LabFeature;
import labs.LabsManager;
import util.StringUtil;

public class LabsActivity extends GmmPreferenceActivity {

  private LabsManager labs;

  public LabsActivity() {
    // Captured once at construction; both onCreate and the click handler use this reference.
    labs = LabsManager.getInstance();
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    if (redirectToMapsIfNeeded()) {
      return;
    }

    addPreferencesFromResource(2131099653);
    PreferenceScreen preferenceScreen = getPreferenceScreen();

    setTitle(StringResources.getString(532));

    LabFeature[] features = labs.getFeatures();
    for (int i = 0; i < features.length; i++) {
      LabFeature feature = features[i];
      LabPreference labPreference = new LabPreference(this, 15);
      labPreference.setTitle(feature.getTitle());
      labPreference.setSummary(
          new StringBuilder("    ")
              .append(StringUtil.format(
                  StringResources.getString(534),
                  new String[] { feature.getAuthor() }))
              .append("\n")
              .append(feature.getDescription()));
      labPreference.setChecked(feature.isEnabled());
      preferenceScreen.addPreference(labPreference);
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    LabFeature[] features = labs.getFeatures();
    for (int i = 0; i < features.length; i++) {
      // The first feature whose title equals the clicked row's title is toggled; when two features
      // share a title, only the first one is ever reached.
      if (features[i].getTitle().equals(preference.getTitle())) {
        // The toggle follows the feature's own enabled state, not the checkbox; string 535 is
        // shown after disabling and 533 after enabling.
        if (features[i].isEnabled()) {
          labs.disable(features[i]);
          mapView.showMessage(
              StringUtil.format(StringResources.getString(535),
                  new String[] { features[i].getTitle() }));
        } else {
          labs.enable(features[i]);
          mapView.showMessage(
              StringUtil.format(StringResources.getString(533),
                  new String[] { features[i].getTitle() }));
        }
        return true;
      }
    }
    // No feature matched, so the click falls through to default handling.
    return false;
  }
}
