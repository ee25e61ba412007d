/*
 * Logs a "c" event carrying the row position, then asks the owner dialog to show the clicked area
 * on the map; the adapter attaches this only to rows with status 0.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;

class OfflineAreaClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;
  final int position;
  final OfflineArea item;

  OfflineAreaClickListener(OfflineItemAdapter offlineitemadapter, int position, OfflineArea item) {
    this.adapter = offlineitemadapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    OfflineAreaManager.logEvent("c",
        "i=" + position);
    adapter.owner.showItemOnMap(item);
  }
}
