/*
 * A holder for one details row: the row view, its four text views and the click listener, filled
 * by createView and read by bindView.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import app.cards.ViewHolder;

/** Cached views of a details item. */
class InfoRowHolder implements ViewHolder {
  View itemView;
  TextView firstView;
  TextView secondView;
  TextView thirdView;
  TextView fourthView;
  TextActionListener clickListener;
}
