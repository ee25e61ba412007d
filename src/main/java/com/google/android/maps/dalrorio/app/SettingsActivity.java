/*
 * Shows the app's settings screen, but only once the application has been created; otherwise it
 * opens DestinationActivity and closes itself. On the normal path it loads the preference XML into
 * the "DalroRio" preferences file. It then prunes or rewires entries by build type and by whether
 * RMI is enabled and available. A CarModeRegistrar is started in onCreate and driven from
 * onResume, onPause and onDestroy.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.BuildInfo;

/**
 * Preference screen backed by the "DalroRio" preferences file; entries are removed or disabled
 * by build type and availability.
 */
public class SettingsActivity extends PreferenceActivity {

  private final CarModeRegistrar carModeRegistrar = new CarModeRegistrar();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // finish() keeps this screen off the back stack, so Back from DestinationActivity does not
    // return here.
    if (!DalroRioApp.isCreated()) {
      Intent intent = new Intent(this, DestinationActivity.class);
      startActivity(intent);
      finish();
    } else {
      carModeRegistrar.start(this);

      DialogManager dialogManager = new DialogManager(this);

      // Load the preferences from an XML resource
      PreferenceManager prefManager = getPreferenceManager();
      // The file name must be set before addPreferencesFromResource, so the loaded entries read
      // and write the "DalroRio" file rather than the default one.
      prefManager.setSharedPreferencesName("DalroRio");
      addPreferencesFromResource(R.xml.dalrorio_preferences);

      PreferenceCategory infoCategory =
          (PreferenceCategory)findPreference("InfoCategory");
      Preference aboutDalrorio =
          findPreference("AboutDalrorio");
      // Only debug builds keep the About entry, and there clicking it opens the debug listener;
      // other builds remove it from its category.
      if (BuildInfo.isDebugBuild()) {
        aboutDalrorio.setOnPreferenceClickListener(
            new SettingsPreferenceListener(this, dialogManager));
      } else {
        infoCategory.removePreference(aboutDalrorio);
      }

      Preference twcConditions = findPreference("TermsAndConditions");
      twcConditions.setOnPreferenceClickListener(new HelpLinkListener(this));
      Preference privacy = findPreference("Privacy");
      privacy.setOnPreferenceClickListener(new PrivacyLinkListener(this));
      Preference notices = findPreference("Notices");
      notices.setOnPreferenceClickListener(new TermsLinkListener(this));

      Preference unitsSetting =  findPreference("UnitsSetting");
      // Both entries are removed only if the XML defines them, so a missing key is skipped.
      if (unitsSetting != null) {
        getPreferenceScreen().removePreference(unitsSetting);
      }

      unitsSetting =  findPreference("DuplicatedGMMSettings");
      if (unitsSetting != null) {
        getPreferenceScreen().removePreference(unitsSetting);
      }

      RmiPreference rmiPreference = (RmiPreference)findPreference("OneButtonRmi");
      // RMI has three outcomes. It is removed when the app disables it, or greyed out with an
      // install hint when RMI is not available. Otherwise it is enabled, summarised with its
      // label, and given the dialog manager as its listener.
      if (rmiPreference != null) {
        if (!DalroRioApp.getInstance().isRmiEnabled(this)) {
          getPreferenceScreen().removePreference(rmiPreference);
        } else if (!RmiPreference.isRmiAvailable(this)) {
          rmiPreference.setEnabled(false);
          rmiPreference.setSummary(R.string.rmi_settings_install);
        } else {
          String rmiPackage = RmiPreference.getRmiLabel(this);
          rmiPreference.setEnabled(true);
          rmiPreference.setSummary(rmiPackage);
          rmiPreference.setRmiListener(dialogManager);
        }
      }

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    carModeRegistrar.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    carModeRegistrar.resume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    carModeRegistrar.stop();
  }
}
