/*
 * Reacts to the friends page opened by FriendMenuHandler.showFriendsPage: a server refresh is
 * queued only when some hits or fails came back, sign-in start refreshes alerts, and cancel
 * refreshes the model.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.FriendsPageListener;

import java.util.List;

class SignInListener implements FriendsPageListener {
  final FriendMenuHandler owner;
  SignInListener(FriendMenuHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(List hits, List fails) {
    if (hits.size() > 0 || fails.size() > 0) {
      owner.actionQueue.requestRefresh(null, 0L);
    }
  }

  @Override
  public void onSignInStarted() {
    owner.friendModel.refreshAlerts();
  }

  @Override
  public void onSignInCancelled() {
    owner.friendModel.refresh();
  }
}
