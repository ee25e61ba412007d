/*
 * View holder for one LinkItem row; it keeps the row's text view once createView sets it.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class LinkItemHolder implements ViewHolder {
  final LinkItem item;
  TextView textView;

  LinkItemHolder(LinkItem item) {
    this.item = item;
  }
}
