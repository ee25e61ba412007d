/*
 * Carries the ID lists built by FriendInviteStep.submitResults into a FriendSyncRequest. When that
 * request completes, it hands the chosen friends to the result listener. The listener and the
 * friend list are captured when the task is built, because the step clears its own listener right
 * after queueing the task.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.LongList;
import com.google.googlenav.friend.FriendSyncRequest;

import java.util.List;
import java.util.Vector;

/**
 * Sends the friend changes and notifies the listener.
 */
class FriendInviteTask extends FriendSyncRequest {
  private final FriendInviteResultListener callback;
  private final List friends;
  final FriendInviteStep owner;

  FriendInviteTask(FriendInviteStep owner,
      LongList toAdd, Vector idsToAdd,
      Vector emailsToInvite, LongList toRemove,
      LongList blacklisted, LongList pending, LongList nicknamesToAdd,
      LongList nicknamesToRemove, FriendInviteResultListener listener,
      List affectedFriends) {
    super(toAdd, idsToAdd, emailsToInvite, toRemove, blacklisted, pending,
        nicknamesToAdd, nicknamesToRemove);
    this.owner = owner;
    this.callback = listener;
    this.friends = affectedFriends;
  }

  @Override
  public void onComplete() {
    // The base completion runs first, so the listener is notified only after it.
    super.onComplete();

    // Then notify the listener.
    callback.onFriendsChosen(friends);
  }
}
