package com.google.googlenav.settings;

import android.os.AsyncTask;

import com.google.googlenav.AppConfig;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.StopReason;

import app.prefetch2.OfflineAreaManager;

import indoor.tiles.TileCacheManager;

/**
 * Resets the cached map data off the UI thread, then refreshes the cache
 * summary while the activity is resumed.
 */
class PrefetchTask extends AsyncTask<Void, Void, Void> {
  final MapTileSettingsActivity activity;

  PrefetchTask(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Prefetch stops before the reset or the refresh.
    BasePrefetcherService.cancelPrefetch(StopReason.USER_INITIATED);
    if (AppConfig.isNewLabels()) {
      // The listener is registered before the reset so the update the reset triggers is not
      // missed.
      OfflineAreaManager.getInstance().addListener(new OfflineDataUpdateListener(this));
      OfflineAreaManager.getInstance().reset();
    } else {
      TileCacheManager.getInstance().clearCaches(true);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    // Same lock as onPause: the summary is touched only while the activity is resumed.
    synchronized (activity.stateLock) {
      if (activity.resumed) {
        activity.updateClearCacheSummary();
      }
    }
  }
}
