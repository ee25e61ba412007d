/*
 * Friend click handler that passes the clicked friend to friendListListener.onFriendAction,
 * together with a callback that rebuilds the list when the action is done.
 */
package app.ui.screens;

import com.google.googlenav.friend.PostTarget;
import friendlist.FriendClickListener;

class FriendActionCallback implements FriendClickListener {
  final FriendListScreen screen;

  FriendActionCallback(FriendListScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onFriendClicked(PostTarget friend) {
    screen.friendListListener.onFriendAction(friend, new ActionCompleteCallback(this));
  }
}
