/*
 * Caches the views of one inflated menu-dialog row: the row group, its icon, its label and its
 * divider.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.ViewHolder;

class DialogRowHolder implements ViewHolder {
    View divider;
    ImageView icon;
    TextView label;
    final PlaceMenuDialog owner;
    ViewGroup row;

    DialogRowHolder(PlaceMenuDialog placeMenuDialog) {
        this.owner = placeMenuDialog;
    }
}
