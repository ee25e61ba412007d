/*
 * Forwards a tap on the audience view to the screen's listener as onPickFriends, so the callbacks
 * choose who to share with.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class AudienceClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  AudienceClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.listener.onPickFriends();
  }
}
