/*
 * On a click of the header invite button, sends code 306 with -1 and no data through the owning
 * circle page's listener.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class InviteHeaderClickListener implements View.OnClickListener {
  final FriendCirclePage owner;

  InviteHeaderClickListener(FriendCirclePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(306, -1, null);
  }
}
