/*
 * Builds the Latitude settings screen from an XML preference resource and wires its reporting,
 * sharing, check-ins and history groups to a FriendSharingController, which is refreshed once
 * every group is set up. Each preference is looked up by key inside its group and given localized
 * text and an initial enabled state. Several entries are configured and then removed again, which
 * leaves the loading entries in place. The package-visible methods let other classes in the
 * package push results back: reporting mode, sharing state and per-friend history entries.
 */
package com.google.googlenav.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.Toast;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.reporting.PrefsStorage;
import com.google.googlenav.friend.reporting.ReportingPrefs;
import com.google.googlenav.friend.reporting.ReportingStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.StringUtil;

/**
 * Defines a PreferenceActivity for the latitude related settings.
 */
public class LatitudeSettingsActivity extends GmmPreferenceActivity {
  /**
   * Maps each reporting mode key (automatic, manual, off) to its ReportingMode. The map is
   * unmodifiable, and its index values are the list positions shared by the list setup and
   * setReportingType.
   */
  private static final Map reportingModes = buildStateMap();

  com.google.googlenav.friend.FriendSettingsLoader latitudeSession;
  FriendSharingController latitudeController;
  private Handler handler;
  private CheckBoxPreference enableReportingPref;
  CheckBoxPreference enableSharingPref;
  private CheckBoxPreference ratingRemindersPref;
  CheckBoxPreference enableHistoryPref;
  Preference.OnPreferenceChangeListener sharingChangeListener;
  Preference.OnPreferenceChangeListener historyChangeListener;
  PreferenceGroup historyGroup;
  PreferenceGroup sharingGroup;
  PreferenceGroup checkinsGroup;
  Preference loadingSharingPref;
  Preference loadingHistoryPref;
  Preference loadingCheckinsPref;
  ListPreference reportingTypePref;
  CheckBoxPreference automaticCheckinsPref;
  CheckBoxPreference checkinNotificationsPref;
  Preference managePlacesPref;
  private Preference manageSharingPref;
  LatitudeSettingsHelper reportingHelper;
  /**
   * True only when check-ins are enabled and the sharing UI is off. It decides whether the
   * check-ins group is kept at all.
   */
  boolean showCheckins;
  Toast progressToast;
  Toast enabledToast;
  Toast errorToast;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When this redirects, onCreate stops before anything else is set, so the controller and every
    // preference field stay null.
    if (redirectToMapsIfNeeded()) {
      return;
    }
    
    // The action bar is only touched on Ice Cream Sandwich or later and only when present. The
    // window title below is set on every version.
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      // Show the action bar icon and title
      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
        actionBar.setIcon(2130838139);
        actionBar.setTitle(StringResources.getString(698));
      }
    }

    setTitle(StringResources.getString(698));
    addPreferencesFromResource(2131099654);
    showCheckins = AppConfig.getInstance().isCheckinsEnabled() &&
        !AppConfig.isSharingUiEnabled();

    latitudeSession = mapView.getFriendSettingsLoader();
    handler = new Handler();
    LatitudeFriendsCallback friendsCallback = new LatitudeFriendsCallback(this);
    ReportingPrefs reporting = ReportingPrefs.create(this,
        new PrefsStorage(
            ReportingStorage.create(getBaseContext())));
    latitudeController = new FriendSharingController(latitudeSession, handler, reporting, 
        friendsCallback);
    reportingHelper = new LatitudeSettingsHelper(this, mapView.getLatitudeState());

    // The three toasts are made once and reused; setSharingEnabled shows progressToast on each
    // call.
    progressToast = Toast.makeText(this, StringResources.getString(356),
        Toast.LENGTH_SHORT);
    enabledToast = Toast.makeText(
        this, StringResources.getString(355), Toast.LENGTH_SHORT);
    errorToast = Toast.makeText(
        this, StringResources.getString(1320), Toast.LENGTH_SHORT);

    initReportingPrefs();
    initSharingPrefs();
    initCheckinsPrefs();
    initHistoryPrefs();

    // Runs only after all four init methods, so every preference field is already assigned when
    // the controller starts.
    latitudeController.refresh();
  }

  @Override
  public void onBackPressed() {
    // The result is set before super, which finishes the activity, so the caller receives
    // RESULT_OK.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Drops references to the map view, controller, session, helper and several preferences. The
    // null checks in setSharingEnabled and onReportingModeSelected make later calls to them do
    // nothing.
    mapView = null;
    enabledToast = null;
    errorToast = null;
    latitudeController = null;
    reportingTypePref = null;
    latitudeSession = null;
    enableHistoryPref = null;
    checkinsGroup = null;
    reportingHelper = null;
    super.onDestroy();
  }

  private void initReportingPrefs() {
    PreferenceGroup group = findGroup("location_reporting", 86);
    // The reporting list starts disabled, because the last argument is false, and has no summary.
    // It is enabled and given its change listener only in onReportingModeSelected.
    reportingTypePref =
        (ListPreference) configurePreference(group,
            "reporting_type",
            StringUtil.format(
                StringResources.getString(695), 
                            new String[] { "" }),
            null,
            false);
    // Both arrays are sized to the map and filled by each mode's index rather than by iteration
    // order, since HashMap order is unspecified; for example, manual always lands at position 1.
    // The indices must be distinct and below the map size, or a slot stays null or the write
    // fails.
    String[] stateText = new String[reportingModes.size()];
    String[] states = new String[reportingModes.size()];
    for (Iterator i = reportingModes.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      String state = (String) entry.getKey();
      ReportingMode mode = (ReportingMode) entry.getValue();
      stateText[mode.index] = mode.label;
      states[mode.index] = state;
    }
    reportingTypePref.setEntries(stateText);
    reportingTypePref.setEntryValues(states);
    reportingTypePref.setDialogTitle(StringResources.getString(698));

    // The reporting checkbox starts enabled and its checked state mirrors
    // LocationReportingManager. updateReportingCheckbox later enables it only in automatic mode.
    enableReportingPref =
        (CheckBoxPreference) findPrefWithResources(group, "enable_reporting",
            696, 697, true);
    enableReportingPref.setChecked(LocationReportingManager.isReportingEnabled());
    enableReportingPref.setOnPreferenceChangeListener(new LatitudeSharingListener(this));
  }

  private void initSharingPrefs() {
    sharingGroup = findGroup("location_sharing", 545);
    enableSharingPref =
        (CheckBoxPreference) findPrefWithResources(sharingGroup, "enable_location_sharing",
            699, 700, false);
    sharingChangeListener = new LatitudeSharingChangeListener(this);

    loadingSharingPref =
        findPrefWithResources(
            sharingGroup, "loading_location_sharing", 395, -1, false);
    // Removed right after being configured, so the group shows only the loading and manage
    // entries; the checkbox object is still held in enableSharingPref.
    sharingGroup.removePreference(enableSharingPref);

    // Both branches configure the same key and differ only in text and click behaviour.
    if (AppConfig.isSharingUiEnabled()) {
      manageSharingPref =
          findPrefWithResources(
              sharingGroup, "manage_location_sharing", 683,
              684, true);
      manageSharingPref.setOnPreferenceClickListener(new LatitudeRefreshClickListener(this));
    } else {
      manageSharingPref =
          findPrefWithResources(sharingGroup, "manage_location_sharing", 685,
              686, true);
      manageSharingPref.setOnPreferenceClickListener(new LatitudeAddClickListener(this));
    }
  }

  private void initCheckinsPrefs() {
    checkinsGroup = findGroup("checkins", 137);
    // Every check-in entry is looked up before any removal, because findPrefWithResources searches
    // the group and would not find an entry already removed. Afterwards only the loading entry
    // remains in the group.
    if (showCheckins) {
      loadingCheckinsPref = findPrefWithResources(checkinsGroup, "loading_checkins",
          395, -1, false);
      automaticCheckinsPref = (CheckBoxPreference) findPrefWithResources(
          checkinsGroup, "automatic_checkins", 118,
          119, false);
      checkinNotificationsPref = (CheckBoxPreference) findPrefWithResources(checkinsGroup,
          "checkin_notifications", 554,
          555, false);
      ratingRemindersPref = (CheckBoxPreference) findPrefWithResources(checkinsGroup,
          "rating_reminders", 556,
          557, false);
      managePlacesPref = findPrefWithResources(checkinsGroup, "manage_places",
          132, 133, false);
      managePlacesPref.setOnPreferenceClickListener(new LatitudeManageClickListener(this));

      checkinsGroup.removePreference(automaticCheckinsPref);
      checkinsGroup.removePreference(managePlacesPref);
      checkinsGroup.removePreference(checkinNotificationsPref);
      checkinsGroup.removePreference(ratingRemindersPref);
    } else {
      // Without check-ins, the whole group leaves the screen and its child fields stay null.
      getPreferenceScreen().removePreference(checkinsGroup);
    }
  }

  private void initHistoryPrefs() {
    historyGroup = findGroup("location_history", 645);
    enableHistoryPref =
        (CheckBoxPreference) findPrefWithResources(historyGroup, "enable_location_history",
            652, 653, false);
    historyChangeListener = new LatitudeVisibilityListener(this);
    loadingHistoryPref =
        findPrefWithResources(
            historyGroup, "loading_location_history", 395, -1, false);
    // As with sharing, the checkbox is configured and then removed, leaving the loading entry as
    // the visible item.
    historyGroup.removePreference(enableHistoryPref);
  }

  /**
   * A negative id means no text; the loading entries pass -1 as the description, so their summary
   * is null.
   */
  private Preference findPrefWithResources(PreferenceGroup group, String key, int titleId,
      int descriptionId, boolean dependOnReporting) {
    String title = (titleId >= 0) ? 
        StringResources.getString(titleId) : null;
    String description = (descriptionId >= 0) ? 
        StringResources.getString(descriptionId) : null;
    return configurePreference(group, key, title, description, dependOnReporting);
  }

  /**
   * group.findPreference must find the key, otherwise setShouldDisableView fails with a
   * NullPointerException. That call makes a disabled entry also look disabled. dependOnReporting
   * is passed straight to setEnabled, so false starts the entry disabled.
   */
  private Preference configurePreference(
      PreferenceGroup group,
      String key,
      String title,
      String description,
      boolean dependOnReporting) {
    Preference preference = group.findPreference(key);
    preference.setShouldDisableView(true);
    preference.setEnabled(dependOnReporting);
    preference.setTitle(title);
    preference.setSummary(description);
    return preference;
  }

  /**
   * The group is looked up on the whole screen by key. A negative titleId keeps the title from the
   * XML.
   */
  private PreferenceGroup findGroup(String group, int titleId) {
    PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference(group);
    if (titleId >= 0) {
      preferenceGroup.setTitle(StringResources.getString(titleId));
    }
    return preferenceGroup;
  }

  /**
   * Adds to the history group the entry for the friend's future locations. Its key carries the
   * friend's id, so a second call for the same friend adds nothing.
   */
  final void addFutureLocationsPref(Long friendId) {
    String key = "future_locations_" + friendId;
    if (historyGroup.findPreference(key) == null) {
      Preference preference = new Preference(this);
      preference.setKey(key);
      preference.setTitle("Future locations");
      historyGroup.addPreference(preference);
    }
  }

  /**
   * reportingMode must be one of the map's keys, because any other value gives a null mode and the
   * next line throws. For example, manual selects list position 1 and shows that mode's summary.
   */
  final void setReportingType(String reportingMode) {
    ReportingMode mode = (ReportingMode) reportingModes.get(reportingMode);
    reportingTypePref.setValueIndex(mode.index);
    reportingTypePref.setSummary(mode.summary);
  }

  /**
   * Only automatic enables the reporting checkbox; manual, off or any other value disables it.
   */
  final void updateReportingCheckbox(String reportingMode) {
    enableReportingPref.setEnabled("automatic".equals(reportingMode));
  }

  /**
   * Turns a list position into a mode key, so 1 gives manual, and any value outside 0 to 2 falls
   * back to off. Nothing happens once onDestroy has cleared reportingTypePref. The list becomes
   * enabled only once a mode is known, and a new LatitudeModeChangeListener is attached on each
   * call.
   */
  final void onReportingModeSelected(int which) {
    if (reportingTypePref != null) {
      String reportingMode = "off";
      switch (which) {
        case 0:
          reportingMode = "automatic";
          break;
        case 1:
          reportingMode = "manual";
          break;
        case 2:
          reportingMode = "off";
          break;
      }
      setReportingType(reportingMode);
      updateReportingCheckbox(reportingMode);
      reportingTypePref.setOnPreferenceChangeListener(new LatitudeModeChangeListener(this));
      reportingTypePref.setEnabled(true);
    }
  }

  /**
   * Shows the progress toast before handing off to the controller. After onDestroy has nulled the
   * controller this does nothing.
   */
  void setSharingEnabled(boolean enabled) {
    if (latitudeController != null) {
      progressToast.show();
      latitudeController.setSharingEnabled(enabled);
    }
  }

  /**
   * Each ReportingMode takes its list position first, matching the cases in
   * onReportingModeSelected. It runs once, at class initialization, so the strings are those
   * StringResources returns at that moment.
   */
  private static Map buildStateMap() {
    Map map = new HashMap();
    map.put("automatic", new ReportingMode(0,
        StringResources
            .getString(384),
        StringResources
            .getString(385),
        StringResources
            .getString(385)));
    map.put("manual", new ReportingMode(1,
        StringResources.getString(390),
        StringResources.getString(391),
        StringResources.getString(392)));
    map.put("off", new ReportingMode(2,
        StringResources.getString(387),
        StringResources.getString(388),
        StringResources.getString(388)));
    return Collections.unmodifiableMap(map);
  }
}
