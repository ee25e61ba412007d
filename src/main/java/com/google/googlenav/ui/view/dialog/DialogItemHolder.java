/*
 * Holds the subviews of one leaderboard row. DialogItemBinder.createView fills it and bindView
 * reads it, so the id lookups happen once per row.
 */
package com.google.googlenav.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.cards.ViewHolder;

/**
 * View holder for a leaderboard item row.
 */
class DialogItemHolder implements ViewHolder {
  TableLayout rootLayout;
  ImageView iconView;
  ImageView checkView;
  TextView titleView;
  TextView messageView;
  TextView linkView;
  TextView nameView;
}
