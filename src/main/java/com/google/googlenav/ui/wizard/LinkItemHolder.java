package com.google.googlenav.ui.wizard;

import android.widget.TextView;

/**
 * Caches the row's TextView. textView is filled in by LinkItem.createView after construction.
 */
class LinkItemHolder implements ResultsModel.ViewHolder {
  final LinkItem item;
  TextView textView;

  LinkItemHolder(LinkItem item) {
    this.item = item;
  }
}
