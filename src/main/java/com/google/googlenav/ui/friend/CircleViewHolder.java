package com.google.googlenav.ui.friend;

import android.view.View;

/**
 * View holder to cache some view bindings.
 */
class CircleViewHolder {
  /**
   * Views are held as plain View, so callers cast them; only the owner is set by the constructor.
   */
  public View avatarView;
  public View titleView;
  public View subtitleView;
  final FriendListView owner;

  CircleViewHolder(FriendListView owner) {
    this.owner = owner;
  }
}
