package com.google.googlenav.settings;

import android.content.DialogInterface;
import android.util.Log;

import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.StopReason;

import indoor.tiles.TileCacheManager;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
  final MapTileSettingsActivity activity;

  ClearCacheClickListener(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Log.i("tilecache", "clearAll ");
    // The debug handle is released first. Prefetching stops before tiles are cleared, so the running
    // prefetch is halted before the cache is wiped.
    activity.prefetchDebugHandle.release();
    BasePrefetcherService.cancelPrefetch(StopReason.USER_INITIATED);
    TileCacheManager.getInstance().clearCaches(true);
  }
}
