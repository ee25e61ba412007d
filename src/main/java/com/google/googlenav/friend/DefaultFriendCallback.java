/*
 * Default friend-state listener for FriendMenuHandler: a found friend is selected and shown, a
 * null one logs and moves the model to state 3, and a status change sets the page size and
 * redraws.
 */
package com.google.googlenav.friend;

public class DefaultFriendCallback implements FriendStateListener {
  final FriendMenuHandler owner;

  public DefaultFriendCallback(FriendMenuHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onFriendUpdated(Friend friend) {
    if (friend != null) {
      owner.updateFriend(friend);
    } else {
      FriendStats.logLv();
      owner.friendModel.setState((byte) 3);
    }
  }

  @Override
  public void onStatusChanged(int status) {
    owner.friendModel.getFeatureInfo().setPageSize(status);
    owner.refreshFriendView();
  }
}
