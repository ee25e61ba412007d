/*
 * Plain holder of view references for a dialog layout, with no logic of its own; every field
 * starts null until code that fills the holder assigns it.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class DialogViewHolder {
    View actionBar;
    View[] itemViews;
    ViewGroup contentGroup;
    TextView countText;
    TextView detailText;
    TextView labelText;
    TextView statusText;
    TextView subtitleText;
    TextView titleText;
    View titleBar;
    View rootView;
    ImageView avatarImage;
    ImageView thumbnailImage;
    ImageView iconImage;

    DialogViewHolder() {
    }
}
