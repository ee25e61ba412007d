/*
 * Builds the top-level settings screen from XML, localizes every title from string resources, and
 * routes clicks to sub-screens or actions while logging each one. onCreate runs a one-time
 * migration of older preferences and keeps several preferences in fields. onResume then adds or
 * removes those preferences to match sign-in state, feature flags and bug report service
 * availability, so the screen changes without being rebuilt. Back navigation also restores a map
 * panel or layer, depending on the state at the top of the map's back stack.
 */
package com.google.googlenav.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.login.AccountHelper;
import app.login.AuthSession;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.ui.wizard.BackActionStack;
import log.UserEventReporter;

/**
 * Allows the user to specify settings.
 */
public class SettingsPreferenceActivity extends GmmPreferenceActivity {

  private PreferenceScreen screen;
  private PreferenceCategory infoCategory;
  private ListPreference accountPreference;
  /**
   * These preferences are kept in fields so onResume can add them back; once removed from the
   * screen, findPreference no longer finds them.
   */
  private Preference mapTilePreference;
  private Preference locationPreference;
  private Preference feedbackPreference;
  private Preference signInPreference;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When redirecting, setup stops before any preference is inflated, so the fields stay null.
    if (redirectToMapsIfNeeded()) {
      return;
    }
    addPreferencesFromResource(R.xml.settings_preferences);
    setTitle(StringResources.getString(1340));
    getPreferenceManager().setSharedPreferencesName("settings_preference");

    // Runs on every creation but returns at once when the stored version is already 1.
    upgradeSettings();

    screen = getPreferenceScreen();
    Preference displaySettingsPreference = screen.findPreference("display_settings");
    displaySettingsPreference.setTitle(StringResources.getString(248));

    signInPreference = screen.findPreference("sign_in");
    signInPreference.setTitle(StringResources.getString(1361));


    accountPreference =
        (ListPreference) screen
            .findPreference("switch_account");
    accountPreference.setTitle(StringResources.getString(1463));
    accountPreference.setDialogTitle(StringResources.getString(1463));
    // Entries are filled before the listener is attached, and onResume refreshes them whenever
    // account switching is shown.
    updateAccountEntries();
    accountPreference
        .setOnPreferenceChangeListener(new AccountPreferenceChangeListener(
            this));

    mapTilePreference =
        screen.findPreference("map_tile_settings");
    mapTilePreference
        .setTitle(StringResources.getString(AppConfig.isPrefetchCapable() ? 102 : 101));
    locationPreference =
        screen.findPreference("location_settings");
    locationPreference
        .setTitle(StringResources.getString(698));

    Preference labsPreference =
        screen.findPreference("labs_settings");
    labsPreference.setTitle(StringResources.getString(532));

    // Looked up from the activity rather than the screen; the info entries below are found inside
    // this category.
    infoCategory =
        (PreferenceCategory) findPreference("info");
    infoCategory.setTitle(StringResources.getString(493));

    infoCategory.findPreference("info_whats_new")
        .setTitle(StringResources.getString(1582));
    infoCategory.findPreference("info_legal")
        .setTitle(StringResources.getString(627));
    feedbackPreference =
        infoCategory.findPreference("info_feedback");
    feedbackPreference.setTitle(StringResources.getString(295));
    infoCategory.findPreference("info_about")
        .setTitle(StringResources.getString(13));
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!AuthSession.getInstance().isSignedIn()) {
      // A null lookup means the preference is not on the screen at present, so it is added back.
      if (screen.findPreference("sign_in") == null) {
        screen.addPreference(signInPreference);
      }
    } else {
      screen.removePreference(signInPreference);
    }

    // Account switching appears only when signed in with the feature enabled; entries, summary and
    // selected value are refreshed from the session each time.
    if (AuthSession.getInstance().isSignedIn()
        && AppConfig.getInstance().isAccountSwitchEnabled()) {
      updateAccountEntries();
      String currentAccount = AuthSession.getInstance().getAccountName();
      accountPreference.setSummary(currentAccount);
      accountPreference.setValue(currentAccount);
      if (screen.findPreference("switch_account") == null) {
        screen.addPreference(accountPreference);
      }
    } else {
      screen.removePreference(accountPreference);
    }

    if (AppConfig.isMapTilesEnabled()) {
      if (screen.findPreference("map_tile_settings")
          == null) {
        screen.addPreference(mapTilePreference);
      }
    } else {
      screen.removePreference(mapTilePreference);
    }

    if (AppConfig.getInstance().isLocationSettingsEnabled()) {
      if (screen.findPreference("location_settings")
          == null) {
        screen.addPreference(locationPreference);
      }
    } else {
      screen.removePreference(locationPreference);
    }

    // screen.findPreference searches nested groups, so it finds the feedback entry inside
    // infoCategory.
    if (hasBugReportService()) {
      if (screen.findPreference("info_feedback") == null) {
        infoCategory.addPreference(feedbackPreference);
      }
    } else {
      infoCategory.removePreference(feedbackPreference);
    }
  }

  /**
   * Each account name serves as both entry and value, so the stored value is the name itself,
   * which onResume selects.
   */
  private void updateAccountEntries() {
    String[] accounts = AccountHelper.getInstance().getAccountNames();
    accountPreference.setEntries(accounts);
    accountPreference.setEntryValues(accounts);
  }

  @Override
  public void onBackPressed() {
    // Sets RESULT_OK before finishing, so leaving with back always reports success to the caller.
    setResult(RESULT_OK);
    super.onBackPressed();

    // After the base back handling, states 16 and 28 at the top of the map's back stack are
    // popped, and the map shows panel 4 or the "stars" layer; any other state leaves the stack
    // alone.
    BackActionStack backActionStack = mapView.getBackStack();
    switch (backActionStack.peek().getState()) {
      case 16:
        backActionStack.pop();
        mapView.showPanel(4);
        break;
      case 28:
        backActionStack.pop();
        mapView.showLayer("stars");
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
      Preference preference) {
    // Comparisons put the literal first, so a preference without a key (null) falls through to
    // unhandled.
    String key = preference.getKey();
    boolean handled = true;
    String logType = "s";
    if ("display_settings".equals(key)) {
      startActivity(new Intent(this, DisplaySettingsActivity.class));
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=71" }));
    } else if ("sign_in".equals(key)) {
      // Closes settings before starting sign-in on the map view.
      finish();
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=23" }));
      mapView.getWizardManager().signInIfEnabled(null,
          StringResources.getString(444),
          mapView.getActiveView());
    } else if ("switch_account".equals(key)) {
      // Only logged here; the list dialog and AccountPreferenceChangeListener handle the choice.
      UserEventReporter.logEventWithDetail(
        16, logType, UserEventReporter
            .joinFields(new String[] { "a=s", "i=62" }));
    } else if ("map_tile_settings".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=69" }));
      startActivity(new Intent(this, MapTileSettingsActivity.class));
    } else if ("location_settings".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=70" }));
      // Unless Latitude is enabled or its terms are accepted, the sharing list page opens in place
      // of the Latitude settings screen.
      if (!FriendSignIn.isLatitudeEnabled() && !LocationReportingManager
          .isTermsAccepted()) {
        Intent intent =
            new Intent(Intent.ACTION_VIEW, MapsIntentHandler.listUri);
        startActivity(intent);
      } else {
        startActivity(new Intent(this, LatitudeSettingsActivity.class));
      }
    } else if ("labs_settings".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=58" }));
      startActivity(new Intent(this, LabsActivity.class));
    } else if ("info_whats_new".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=66" }));
      mapView.getFeedbackController().showWhatsNew(this);
    } else if ("info_legal".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=51" }));
      startActivity(new Intent(this, LegalActivity.class));
    } else if ("info_feedback".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=18" }));
      mapView.getFeature().bindBugReportService();
    } else if ("info_about".equals(key)) {
      UserEventReporter.logEventWithDetail(
          16, logType, UserEventReporter
              .joinFields(new String[] { "a=s", "i=53" }));
      startActivity(new Intent(this, AboutActivity.class));
    } else {
      // Unknown keys return false so the framework applies its default click handling.
      handled = false;
    }
    return handled;
  }

  /**
   * Performs any settings upgrades from older versions of the application.
   */
  private void upgradeSettings() {
    SharedPreferences settings = getSharedPreferences(
                                             "settings_preference", Context.MODE_PRIVATE);
    // A missing version reads as 0. Version 0 copies the mobile prefetch flag from the old cache
    // preference file into this file and AppConfig, then clears the old file. Version 1 returns at
    // once; any other version skips the copy, and every non-1 version ends up stored as 1.
    int version = settings.getInt("settings_version", 0);
    if (version == 1) {
      return;
    }

    if (version == 0) {
      SharedPreferences cacheSettings = getSharedPreferences(
          "cache_settings_preference", Context.MODE_PRIVATE);
      boolean prefetchOverMobile = cacheSettings.getBoolean(
          "cache_settings_prefetch_over_mobile_networks", false);
      if (prefetchOverMobile) {
        // Stored as the string form of true rather than as a boolean.
        settings
            .edit()
            .putString("map_tile_settings_prefetching_over_mobile_networks",
                Boolean.TRUE.toString()).commit();
        AppConfig.getInstance().setPrefetchOverMobile(prefetchOverMobile);
      }
      // The old file is cleared whether or not the flag was set.
      cacheSettings.edit().clear().commit();
    }

    // Recording version 1 makes later calls return at the first check.
    settings.edit().putInt("settings_version", 1).commit();
  }

  /**
   * Where isIceCreamSandwichOrLater is false, this returns true only if an ACTION_BUG_REPORT
   * service resolves and its package name starts with the prefix checked below; on later versions
   * it always returns true.
   */
  private boolean hasBugReportService() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      Intent serviceIntent = new Intent(Intent.ACTION_BUG_REPORT);
      ResolveInfo resolveInfo = getPackageManager().resolveService(
          serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
      if (resolveInfo == null || resolveInfo.serviceInfo == null
          || !resolveInfo.serviceInfo.packageName.startsWith("com.google")) {
        return false;
      }
    }
    return true;
  }
}
