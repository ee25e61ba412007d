/*
 * When the settings loader reports ready, reads the loaded settings and posts a
 * FriendLoadedRunnable so the controller's listener receives them through the UI handler.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.LoadListener;

class FriendLoadListener implements LoadListener {

  final FriendSetupController controller;

  FriendLoadListener(FriendSetupController controller) {
    this.controller = controller;
  }

  @Override
  public void onReady() {
    FriendSettings friend = controller.friendManager.getSettings();
    controller.taskRunner.postRunnable(new FriendLoadedRunnable(this, friend), false);
  }
}
