/*
 * Listens to OfflineAreaManager updates for a PrefetchTask and clears all tile caches through
 * TileCacheManager on the first update whose minimum level is 4.
 */
package com.google.googlenav.settings;


import app.prefetch2.OfflineAreaManager;
import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

import indoor.tiles.TileCacheManager;

/**
 * Refreshes the tiles once the offline data update reaches level 4, then
 * unregisters itself.
 */
class OfflineDataUpdateListener implements OfflineDataListener {
  final PrefetchTask task;

  OfflineDataUpdateListener(PrefetchTask task) {
    this.task = task;
  }

  @Override
  public void onOfflineDataUpdate(OfflineRequest request) {
    // A request without a minimum level, or with any other level, leaves the listener registered.
    if (request.hasMinLevel() && request.getMinLevel() == 4) {
      TileCacheManager.getInstance().clearCaches(true);
      OfflineAreaManager.getInstance().removeListener(this);
    }
  }
}
