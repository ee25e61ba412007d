/*
 * Caches the label and icon views that FriendItemViewFactory.createView found, along with the
 * factory that made the holder, so bindView can reuse them.
 */
package com.google.googlenav.ui.wizard;

import android.widget.ImageView;
import android.widget.TextView;

import app.cards.ViewHolder;

class FriendItemViewHolder implements ViewHolder {

  TextView labelView;
  ImageView iconView;
  final FriendItemViewFactory owner;

  FriendItemViewHolder(FriendItemViewFactory factory) {
    owner = factory;
  }
}
