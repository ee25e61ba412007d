/*
 * On any click, sends code 2100 with -1 and no data to the owning friend list view's handler.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
  final FriendListView owner;

  InviteClickListener(FriendListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(2100, -1, null);
  }
}
