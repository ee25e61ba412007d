/*
 * Turns each friend update into code 330, with -1 and the friend's id, on the given handler.
 * onStatusChanged does nothing, so status changes are not forwarded.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.ui.EventHandler;

/**
 * Forwards updates of {@link Friend}s to an {@link EventHandler}.
 */
class FriendLoadListener implements FriendStateListener {
  final FriendListView owner;
  private final EventHandler listener;

  public FriendLoadListener(FriendListView owner, EventHandler listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onFriendUpdated(Friend friend) {
    listener.handle(330, -1, friend.getId());
  }

  @Override
  public void onStatusChanged(int prevStatus) {
  }
}
