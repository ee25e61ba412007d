/*
 * Holds the two text views of one friend row; FriendListItem.createView sets them and bindView
 * writes to them.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class FriendListItemHolder implements ViewHolder {
    public TextView nameView;
    public TextView subtitleView;
    final FriendListItem item;

    FriendListItemHolder(FriendListItem item) {
        this.item = item;
    }
}
