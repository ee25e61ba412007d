/*
 * Waits for a request update whose minimum level is present and equal to 0, then pauses the cache
 * manager's download and removes itself from the manager's listeners.
 */
package com.google.googlenav.ui.view.dialog;

import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

class ReloadDataListener implements OfflineDataListener {
  final ReloadClickListener holder;

  ReloadDataListener(ReloadClickListener reloadclicklistener) {
    this.holder = reloadclicklistener;
  }

  @Override
  public void onOfflineDataUpdate(OfflineRequest request) {
    if (request.hasMinLevel()) {
      if (request.getMinLevel() == 0) {
        (holder.adapter.owner.cacheManager).pauseDownload();
        (holder.adapter.owner.cacheManager).removeListener(this);
      }
    }
  }
}
