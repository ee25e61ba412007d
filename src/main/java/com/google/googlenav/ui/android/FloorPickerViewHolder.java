/*
 * Caches a floor row's label, current-floor indicator and badge views, so each row looks them up
 * only once.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder for ListView views containing floor information.
 */
class FloorPickerViewHolder {
  public final TextView label;
  public final View indicator;
  public final View badge;

  FloorPickerViewHolder(TextView label, View indicator, View badge) {
    this.label = label;
    this.indicator = indicator;
    this.badge = badge;
  }
}
