/*
 * Handles friends chosen in the picker opened by FriendMenuHandler.showFriendPicker: each one
 * leaves the shared active list and is reset, then alerts are refreshed, the model goes to state 3
 * and a server refresh is queued.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.FriendInviteResultListener;

import java.util.List;

class FriendListSelectionListener implements FriendInviteResultListener {
  final FriendMenuHandler owner;

  final List list;
  FriendListSelectionListener(FriendMenuHandler owner, List list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void onFriendsChosen(List friends) {
    for (int i = 0; i < friends.size(); i++) {
      Friend friend = (Friend) friends.get(i);
      list.remove(friend);
      resetFriend(friend);
      // The model's entry with the same id is reset as well; the lookup gives null when that id is
      // no longer listed.
      Friend modelFriend = owner.friendModel.getFeatureList()
          .getFriendById(friend.getId());
      if (modelFriend != null) {
        resetFriend(modelFriend);
      }
    }
    owner.friendModel.refreshAlerts();
    owner.friendModel.setState((byte) 3);
    owner.actionQueue.requestRefresh(null, 0L);
  }

  private void resetFriend(Friend friend) {
    friend.setState(-1);
    friend.setPlaceData(null);
  }

  @Override
  public void onDone() {
  }
}
