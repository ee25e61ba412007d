/*
 * Caches the title and subtitle views that ResultAdapter looks up in createView and fills in
 * bindView.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class ResultViewHolder implements ViewHolder {
  final ResultAdapter owner;
  public TextView titleView;
  public TextView subtitleView;

  ResultViewHolder(ResultAdapter owner) {
    super();
    this.owner = owner;
  }
}
