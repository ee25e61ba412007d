/*
 * Caches one place row's views; the section views are looked up only with card layout on, and the
 * detail view only with it off.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.ViewHolder;

class ListItemHolder implements ViewHolder {
    ItemClickHandler clickListener;
    View container;
    TextView detailView;
    TextView extraView;
    TextView footerView;
    TextView headerView;
    TextView infoView;
    ImageView primaryIcon;
    TextView primaryLabel;
    View primarySection;
    TextView secondaryLabel;
    View secondarySection;
    ImageView secondaryIcon;
    TextView titleView;
}
