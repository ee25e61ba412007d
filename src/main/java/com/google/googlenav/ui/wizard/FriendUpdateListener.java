/*
 * Copies the friend and blocked status from newly loaded FriendSettings onto the controller's
 * current user, then has the controller redisplay that user.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.friend.FriendSettings;

class FriendUpdateListener implements FriendListener {
  final LocationSelectionController controller;

  FriendUpdateListener(LocationSelectionController controller) {
    this.controller = controller;
  }

  @Override
  public void onFriendSelected(FriendSettings settings) {
    CheckinInfo user = controller.currentUser;
    if (user != null) {
      // The first flag is true when the settings list the user as a friend; the second is true
      // when the user is not blocked.
      user.setFlags(settings.containsFriend(user.getProto()),
          !settings.containsBlocked(user.getProto()));
      controller.refreshUser(user);
    }
  }
}
