package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Callback for the friend ids request.
 */
class FriendsLoadCallback implements FriendIdsCallback {
  final FriendMenuHandler owner;

  FriendsLoadCallback(FriendMenuHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onLoaded(ProtoBuf[] friends) {
    if (owner.friendModel.getFeatureList().hasFriends()) {
      owner.friendModel.applyProtoUpdates(friends);
    }
  }

  @Override
  public void onFailure() {
  }
}
