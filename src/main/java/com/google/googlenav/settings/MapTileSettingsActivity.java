/*
 * Shows the map tile settings from an XML resource under the settings_preference file. The screen
 * holds a prefetch-over-mobile choice, a clear-cache entry whose summary shows the tile cache's
 * disk usage and, in debug builds, prefetch debug entries. Clicks open numbered dialogs whose OK
 * buttons hand the work to separate listener classes. A lock-guarded resumed flag is cleared in
 * onPause and set again in onResume, so PrefetchTask refreshes the cache summary only while it is
 * set.
 */
package com.google.googlenav.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.Toast;

import com.google.googlenav.AccountUtil;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MemoryStats;
import com.google.googlenav.prefetch.android.ReverseGeocodeTiles;
import com.google.googlenav.prefetch.android.PrefetchManager;
import com.google.googlenav.ui.UiHost;

import app.prefetch.PrefetchHost;
import indoor.tiles.TileCacheManager;
import prefetch.PrefetchInfo;
import util.StringUtil;

/**
 * Defines map tile settings.
 */
public class MapTileSettingsActivity extends GmmPreferenceActivity {
  /**
   * Entry values in the same order as the two entries set in onCreate, so the first entry stores
   * false and the second true.
   */
  private static final String[] booleanValues =
      { Boolean.FALSE.toString(), Boolean.TRUE.toString() };
  /**
   * Read once at class initialization. When true, the mobile prefetch list is removed and
   * isPrefetchOverMobileEnabled returns false without reading storage.
   */
  public static final boolean prefetchAvailable = AppConfig.isPrefetchCapable();
  private PreferenceScreen screen;
  PrefetchHost prefetchDebugHandle;
  boolean resumed = true;
  /**
   * Guards resumed, which PrefetchTask reads in onPostExecute before touching the cache summary.
   */
  final Object stateLock = new Object();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (redirectToMapsIfNeeded()) {
      return;
    }

    addPreferencesFromResource(2131099656);
    setTitle(StringResources.getString(
        AppConfig.isNewLabels() ? 102 : 101));
    getPreferenceManager().setSharedPreferencesName("settings_preference");
    screen = getPreferenceScreen();

    ListPreference listPreference =
        (ListPreference) screen.findPreference("map_tile_settings_prefetching_over_mobile_networks");
    if (!prefetchAvailable) {
      String title = StringResources.getString(1481);
      listPreference.setTitle(title);
      listPreference.setDialogTitle(title);
      listPreference.setEntries(
          new String[] {
              StringResources.getString(1477),
              StringResources.getString(1478)});
      listPreference.setEntryValues(booleanValues);
      // The list's value is set from the stored setting, and the summary is made to match it.
      boolean enabled = isPrefetchOverMobileEnabled(this);
      if (enabled) {
        listPreference.setValue(Boolean.TRUE.toString());
      } else {
        listPreference.setValue(Boolean.FALSE.toString());
      }
      updatePrefetchSummary(listPreference, enabled);
      listPreference.setOnPreferenceChangeListener(new PrefetchOverMobileChangeListener(this));
    } else {
      screen.removePreference(listPreference);
    }

    CheckBoxPreference cachedTileOnlyPref = (CheckBoxPreference) screen.findPreference(
        "map_tile_settings_use_cached_tiles_only");
    screen.removePreference(cachedTileOnlyPref);

    Preference clearCachePref = screen.findPreference("map_tile_settings_clear_cache");
    clearCachePref.setTitle(StringResources.getString(
        AppConfig.isNewLabels() ? 203 : 202));
    updateClearCacheSummary();

    // prefetchDebugHandle is assigned only here, so it stays null in other builds. The
    // force-prefetch branch and buildPrefetchInfo use it directly.
    if (BuildInfo.isDebugBuild()) {
      PreferenceCategory debugCategory = new PreferenceCategory(this);
      debugCategory.setTitle("Debug");
      screen.addPreference(debugCategory);
      Preference showPrefetchInfoPref = new Preference(this);
      showPrefetchInfoPref.setKey("debug_info_settings_debug_show_prefetch_info");
      showPrefetchInfoPref.setTitle("Show prefetch info");
      debugCategory.addPreference(showPrefetchInfoPref);
      UiHost uiHost = AndroidGmmApplicationDelegate.getInstance().getAppController().getMapState();
      prefetchDebugHandle = uiHost.getPrefetchHost();
    }

    synchronized (stateLock) {
      resumed = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    synchronized (stateLock) {
      resumed = true;
    }
    updateClearCacheSummary();
  }

  @Override
  public void onPause() {
    // Cleared under the lock before super.onPause, so a PrefetchTask that finishes afterwards
    // skips the summary update; onResume refreshes the summary itself.
    synchronized (stateLock) {
      resumed = false;
    }
    super.onPause();
  }

  /**
   * Returns true for the keys it consumes. The schedule entry shows dialog 3 but returns false,
   * and unknown keys also return false so that the base class handles them.
   */
  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    boolean handled = true;
    String key = preference.getKey();

    if ("map_tile_settings_clear_cache".equals(key)) {
      showDialog(1);
    } else if ("map_tile_settings_prefetching_over_mobile_networks".equals(key)) {
      // Handled through preference change listener
    } else if ("map_tile_settings_use_cached_tiles_only".equals(key)) {
      // Nothing to handle
    } else if ("debug_info_settings_debug_show_prefetch_info".equals(key)) {
      UiHost uiHost = AndroidGmmApplicationDelegate.getInstance().getAppController().getMapState();
      // The tiles from PrefetchManager go to ReverseGeocodeTiles, which reports to a
      // MapTileSettingsCallback holding this activity and the map's UiHost.
      new ReverseGeocodeTiles(PrefetchManager.getInstance().getTiles(),
          new MapTileSettingsCallback(this, uiHost)).start();
    } else if ("debug_info_settings_debug_force_prefetch".equals(key)) {
      prefetchDebugHandle.start();
      Toast.makeText(this, "Fire the force prefetch request successfully.", Toast.LENGTH_SHORT)
          .show();
    } else if ("debug_info_settings_debug_schedule_automatic_prefetch".equals(key)) {
      showDialog(3);
      handled = false;
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * These are managed dialogs: Android calls this once per id and reuses the result, so dialog 2's
   * message is the prefetch info as it was at first creation. An id outside 0 to 3 yields null.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    AlertDialog dialog = null;

    switch (id) {
      case 1:
        dialog = new AlertDialog.Builder(this)
            .setIcon(2130838028)
            .setTitle(StringResources.getString(208))
            .setMessage(
                StringResources.getString(
                    AppConfig.isNewLabels()
                        ? 207
                        : 206))
            .setPositiveButton(android.R.string.ok, new MapTileTaskClickListener(this))
            .setNegativeButton(android.R.string.cancel, null).create();
        break;
      case 2:
        dialog = new AlertDialog.Builder(this)
            .setIcon(2130838028)
            .setMessage(buildPrefetchInfo())
            .setTitle("prefetch Info")
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton("Clear", new ClearCacheClickListener(this))
            .create();
        break;
      case 0:
        dialog = new AlertDialog.Builder(this)
            .setIcon(2130838028)
            .setTitle(
                StringResources.getString(
                    AppConfig.isNewLabels()
                        ? 1474
                        : 1473))
            .setMessage(
                StringResources.getString(
                    AppConfig.isNewLabels()
                        ? 1342
                        : 1341))
            .setPositiveButton(android.R.string.ok, new UseCachedTilesClickListener(this))
            .setNegativeButton(android.R.string.cancel, null).create();
        break;
      case 3:
        // The EditText is passed to PrefetchScheduleListener, which reads it when OK is pressed.
        final EditText delayInput = new EditText(this);
        dialog = new AlertDialog.Builder(this)
            .setView(delayInput)
            .setTitle("Input delay,period (in minutes), e.g. \"5,10\"")
            .setIcon(2130838028)
            .setPositiveButton(android.R.string.ok, new PrefetchScheduleListener(this, delayInput))
            .setNegativeButton(android.R.string.cancel, null).create();
        break;
    }
    return dialog;
  }

  /**
   * A null list is looked up by key, so callers without a reference can still update the summary.
   */
  final void updatePrefetchSummary(ListPreference listPreference, boolean enable) {
    if (listPreference == null) {
      listPreference =
          (ListPreference) findPreference("map_tile_settings_prefetching_over_mobile_networks");
    }
    if (enable) {
      listPreference.setSummary(
          StringResources.getString(1480));
    } else {
      listPreference.setSummary(StringResources
          .getString(1479));
    }
  }

  final void updateClearCacheSummary() {
    // Disk usage is cast to int before MemoryStats formats it, and the result fills the single
    // slot of the chosen format string. This runs on create, on resume and after a PrefetchTask
    // finishes while resumed.
    findPreference("map_tile_settings_clear_cache").setSummary(
        StringUtil.format(
            StringResources.getString(
                AppConfig.isNewLabels()
                    ? 205
                    : 204),
            new String[] {MemoryStats.formatSize((int) TileCacheManager.getInstance().getDiskUsage())}));
  }

  /**
   * Returns whether prefetching over mobile is enabled.
   */
  public static boolean isPrefetchOverMobileEnabled(Context context) {
    // When prefetch capability is present this returns false at once. Otherwise the stored string
    // is parsed, and a missing value defaults to false; Boolean.parseBoolean accepts true in any
    // letter case and treats anything else as false.
    if (prefetchAvailable) {
      return false;
    }
    String str =
        context.getSharedPreferences("settings_preference", Context.MODE_PRIVATE).getString(
            "map_tile_settings_prefetching_over_mobile_networks", Boolean.FALSE.toString());
    return Boolean.parseBoolean(str);
  }

  /**
   * Returns an empty string when there is no PrefetchInfo. The age keeps the default text unless
   * the last update is non-zero and earlier than now; for example, an update 90000 ms ago is
   * passed to formatTimeAgo as 90000. The details follow after a blank line.
   */
  private String buildPrefetchInfo() {
    StringBuilder buf = new StringBuilder();
    PrefetchInfo prefetchInfo = prefetchDebugHandle.getPrefetchInfo();
    if (prefetchInfo != null) {
      long lastUpdateTime = prefetchInfo.getLastUpdateTime();
      String ageString =
          StringResources.getString(805);
      long now = Config.getInstance().getClock().currentTimeMillis();
      if (lastUpdateTime != 0 && lastUpdateTime < now) {
        ageString = AccountUtil.formatTimeAgo(now - lastUpdateTime, true, false);
      }
      buf.append(
          StringUtil.format(
              StringResources.getString(539), new String[] {ageString}));
      buf.append('\n').append('\n');
      buf.append(prefetchInfo.getDetails());
    }
    return buf.toString();
  }
}
