/*
 * On any click, sends code 300 with -1 and no data to the owning friend list view's handler.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

/**
 * Click listener for {@link FriendListView}.
 */
class ContactsClickListener implements View.OnClickListener {
  final FriendListView owner;

  ContactsClickListener(FriendListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(300, -1, null);
  }
}
