package com.google.googlenav.settings;

import android.content.DialogInterface;
import android.util.Log;

import com.google.googlenav.prefetch.android.PrefetchController;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
  final MapTileSettingsActivity activity;

  ClearCacheClickListener(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Log.i("tilecache", "clearAll ");
    // The debug handle is reset first. Prefetching stops before tiles are cleared, so the running
    // prefetch is halted before the cache is wiped.
    activity.prefetchDebugHandle.clear();
    PrefetchController.getInstance().stopPrefetch();
    PrefetchController.getInstance().clearTiles();
  }
}
