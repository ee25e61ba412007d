/*
 * On click, turns off network tiles in AppConfig, ticks the cached-tiles-only checkbox to match,
 * and then starts a SetOrLastNotificationTask on the shared executor.
 */
package com.google.googlenav.settings;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;

class UseCachedTilesClickListener implements DialogInterface.OnClickListener {
  final MapTileSettingsActivity activity;

  UseCachedTilesClickListener(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    AppConfig.getInstance().setNetworkTilesEnabled(false);
    ((CheckBoxPreference) activity.findPreference(
        "map_tile_settings_use_cached_tiles_only")).setChecked(true);
    // The task only records the notification timestamp, and it is started after the setting and
    // the checkbox have both changed.
    new SetOrLastNotificationTask(this, ExecutorProvider.getExecutor()).start();
  }
}
