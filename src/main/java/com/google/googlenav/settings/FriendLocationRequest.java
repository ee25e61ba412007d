/*
 * A LocationUpdateRequest that, after the base class completes, passes the FriendSettings it was
 * built with to the controller's callback through onLocationSelected;
 * FriendSharingController.publishLocation creates it and queues it on AppSettings.
 */
package com.google.googlenav.settings;

import com.google.googlenav.LocationUpdateRequest;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettings;

class FriendLocationRequest extends LocationUpdateRequest {
  final FriendSharingController controller;
  final FriendSettings friend;

  FriendLocationRequest(FriendSharingController controller, ProtoBuf proto,
      UserActivityProtos injector, FriendSettings friend) {
    super(proto, injector);
    this.controller = controller;
    this.friend = friend;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    controller.callback.onLocationSelected(friend);
  }
}
