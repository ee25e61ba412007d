package com.google.googlenav;

import app.login.AuthSession;
import com.google.googlenav.ui.wizard.FriendRequestListener;

class RatingsActionCallback implements FriendRequestListener {

  final RatingsAcceptAction acceptAction;

  RatingsActionCallback(RatingsAcceptAction acceptAction) {
    this.acceptAction = acceptAction;
  }

  /**
   * A selection counts as success and reloads the setting. Accept and cancel are logged as "f" and
   * "c", and both apply credentials with the action's loader.
   */
  @Override
  public void onSelected(String phone) {
    RatingsTermsSetting.logChoice("a", "s");
    acceptAction.owner.load();
  }

  @Override
  public void onAccept() {
    RatingsTermsSetting.logChoice("a", "f");
    AuthSession.getInstance().applyCredentials(acceptAction.loader);
  }

  @Override
  public void onCancel() {
    RatingsTermsSetting.logChoice("a", "c");
    AuthSession.getInstance().applyCredentials(acceptAction.loader);
  }
}
