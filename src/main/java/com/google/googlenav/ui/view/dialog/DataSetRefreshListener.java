/*
 * Photo listener that, on each change, tells the adapter held by its adapter's dialog to redraw
 * its rows through notifyDataSetChanged.
 */
package com.google.googlenav.ui.view.dialog;

import app.photos.PhotoListener;

class DataSetRefreshListener implements PhotoListener {
  final SelectableItemAdapter adapter;

  DataSetRefreshListener(SelectableItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onChanged() {
    adapter.dialog.adapter.notifyDataSetChanged();
  }
}
