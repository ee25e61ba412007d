package app.ui.screens;

import android.view.View;

/**
 * Invite button handler; it forwards to friendListListener.onAddFriend and keeps no state.
 */
class AddFriendClickListener implements View.OnClickListener {
  final FriendListScreen screen;

  AddFriendClickListener(FriendListScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.friendListListener.onAddFriend();
  }
}
