/*
 * Runs on the controller's handler: copies the loaded settings and the current sharing flag into
 * shared state, then has the controller notify its callback if state is available.
 */
package com.google.googlenav.settings;

import com.google.googlenav.friend.LocationSharing;

class FriendsReadyPoster implements Runnable {
  final FriendsReadyListener owner;

  FriendsReadyPoster(FriendsReadyListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.controller.state.location = owner.controller.friendService.getSettings();
    owner.controller.state.enabled = LocationSharing.isLocationSharingEnabled();
    owner.controller.notifyIfChanged();
  }
}
