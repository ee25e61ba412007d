/*
 * On any click, sends code 338 with -1 and no data to the owning friend list view's handler.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
  final FriendListView owner;

  MessageClickListener(FriendListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(338, -1, null);
  }
}
