package com.google.googlenav.ui.view.android;

import android.widget.ImageView;
import android.widget.TextView;

import app.cards.ViewHolder;

/**
 * View row representation as individual fields.
 */
class RowViewHolder implements ViewHolder {
  /**
   * Fields stay null until assigned. Nothing here looks them up.
   */
  ImageView badgeView;
  ImageView imageView;
  TextView title;
  TextView subtitle;
}
