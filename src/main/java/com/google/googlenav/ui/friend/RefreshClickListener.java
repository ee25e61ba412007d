/*
 * On click, sends code 317 to the owning friend list view's handler first, then calls the owner's
 * enableFirstAudience.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final FriendListView owner;

  RefreshClickListener(FriendListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(317, -1, null);
    owner.enableFirstAudience();
  }
}
