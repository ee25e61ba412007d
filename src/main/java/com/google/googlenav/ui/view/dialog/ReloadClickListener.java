/*
 * Logs an "a" event, registers a ReloadDataListener and then cancels the current download; that
 * listener pauses the download once an update reports minimum level 0.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.prefetch2.OfflineAreaManager;

class ReloadClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;

  ReloadClickListener(OfflineItemAdapter offlineitemadapter) {
    this.adapter = offlineitemadapter;
  }

  @Override
  public void onClick(View view) {
    OfflineAreaManager.logEvent("a", "");
    adapter.owner.cacheManager.addListener(new ReloadDataListener(this));
    adapter.owner.cacheManager.cancelDownload();
  }
}
