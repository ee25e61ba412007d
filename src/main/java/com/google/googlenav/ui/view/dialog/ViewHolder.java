/*
 * Caches a roster row's child views so OfflineItemAdapter looks them up once per inflated row and
 * reuses them through the view tag.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
  ImageView icon;
  TextView title;
  View container;
  TextView detail;
  TextView percent;
  TextView statusText;
  ProgressBar progressBar;
  ImageButton actionButton;
  View retryContainer;
  TextView stateLabel;
  ImageView stateIcon;
  ImageButton cancelButton;
}
