package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.ViewHolder;

/**
 * Cached child views of one station row, filled once per row view so binding does not search the
 * view tree again.
 */
class StationViewHolder implements ViewHolder {
  DistanceView distanceView;

  HeadingView headingView;

  TextView titleView;

  TextView subtitleView;

  TextView detailView;

  ImageView iconView;

  View itemView;

  /**
   * The row's click listener, kept with its views so rebinding can change its station index
   * without making a new listener.
   */
  StationClickListener clickListener;
}
