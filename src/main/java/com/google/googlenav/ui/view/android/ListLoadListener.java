/*
 * Callback for a label lookup started by createProtoItem; when notified, it refreshes the
 * ResultsItem it was created for.
 */
package com.google.googlenav.ui.view.android;

import app.cards.ResultsItem;
import app.photos.PhotoListener;

class ListLoadListener implements PhotoListener {

  final EntityDetailActivity owner;
  final ResultsItem loader;

  ListLoadListener(EntityDetailActivity owner, ResultsItem item) {
    this.owner = owner;
    this.loader = item;
  }

  @Override
  public void onChanged() {
    loader.refresh();
  }
}
