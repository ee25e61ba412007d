/*
 * When the friend loader reports ready, posts a FriendsReadyPoster to the controller's handler so
 * shared state is updated on that handler's thread.
 */
package com.google.googlenav.settings;

import com.google.googlenav.friend.LoadListener;

class FriendsReadyListener implements LoadListener {
  final FriendSharingController controller;

  FriendsReadyListener(FriendSharingController controller) {
    this.controller = controller;
  }

  @Override
  public void onReady() {
    controller.handler.post(new FriendsReadyPoster(this));
  }
}
