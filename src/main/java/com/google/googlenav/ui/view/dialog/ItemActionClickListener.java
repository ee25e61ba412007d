/*
 * Queues the clicked offline area with the owner's cache manager; the adapter attaches this
 * listener only to rows whose status is 4.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import app.prefetch2.OfflineArea;

class ItemActionClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;
  final OfflineArea item;

  ItemActionClickListener(OfflineItemAdapter offlineitemadapter, OfflineArea item) {
    this.adapter = offlineitemadapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.owner.cacheManager.enqueueArea(item);
  }
}
