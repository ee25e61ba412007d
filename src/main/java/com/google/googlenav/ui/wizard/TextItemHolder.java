/*
 * Holds the TextView that TextItem.createView stores and that bindView styles and wires for
 * clicks.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class TextItemHolder implements ViewHolder {
  final TextItem item;
  TextView textView;

  TextItemHolder(TextItem item) {
    this.item = item;
  }
}
