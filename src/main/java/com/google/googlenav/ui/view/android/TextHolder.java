package com.google.googlenav.ui.view.android;

import android.widget.TextView;

import app.cards.ViewHolder;

/** Cached text views of a header item. */
class TextHolder implements ViewHolder {
  /**
   * Filled by TextHeaderItem.createView and read back in its bindView.
   */
  TextView titleView;
  TextView subtitleView;
}
