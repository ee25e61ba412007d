/*
 * Delivers loaded settings to the controller's listener, which is read only when this runs, so
 * setListener must be called first.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendSettings;

class FriendLoadedRunnable implements Runnable {

  final FriendLoadListener outer;
  final FriendSettings friend;

  FriendLoadedRunnable(FriendLoadListener outer, FriendSettings friend) {
    this.outer = outer;
    this.friend = friend;
  }

  @Override
  public void run() {
    outer.controller.listener.onFriendSelected(friend);
  }
}
