package com.google.googlenav.settings;

import com.google.googlenav.friend.FriendFeatures;

/** Stores the friend in the settings state and updates the settings. */
class FriendRemovalRunnable implements Runnable {
  final FriendsSyncTask outer;
  final FriendFeatures friend;

  FriendRemovalRunnable(FriendsSyncTask outer, FriendFeatures friend) {
    this.outer = outer;
    this.friend = friend;
  }

  @Override
  public void run() {
    // The friend is stored before notifyIfChanged runs, so the update sees the new value.
    outer.owner.state.setFriend(friend);
    outer.owner.notifyIfChanged();
  }
}
