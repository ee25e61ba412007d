package com.google.googlenav.settings;

/** Notifies the listener that the friend settings have been refreshed. */
class OuterRefreshRunnable implements Runnable {
  final FriendsSyncTask owner;

  OuterRefreshRunnable(FriendsSyncTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Passes the owner's live state object to the listener, not a snapshot.
    owner.owner.callback.onFriendRemoved(owner.owner.state);
  }
}
