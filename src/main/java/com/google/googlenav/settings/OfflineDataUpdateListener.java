package com.google.googlenav.settings;

import com.google.android.maps.dalrorio.vector.FeatureFlags;

import app.prefetch2.OfflineAreaManager;
import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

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
    // Other updates are ignored. The listener removes itself on the first level-4 update, so each
    // registration refreshes once.
    if (request.hasMinLevel() && request.getMinLevel() == 4) {
      FeatureFlags.refreshTiles();
      OfflineAreaManager.getInstance().removeListener(this);
    }
  }
}
