/*
 * On a click of the circle page's request button, sends code 338 through the page's listener, the
 * same code MessageClickListener sends.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class RequestHeaderClickListener implements View.OnClickListener {
  final FriendCirclePage owner;

  RequestHeaderClickListener(FriendCirclePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(338, -1, null);
  }
}
