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
    // The answer comes on the dispatcher's thread; the list's views change on the UI thread.
    owner.activity.postRunnable(() -> {
      if (owner.friendModel.getFeatureList().hasFriends()) {
        owner.friendModel.applyProtoUpdates(friends);
      }
    }, true);
  }

  @Override
  public void onFailure() {
  }
}
