package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * Tells the friends page's listener what the invite menu did: the invitations sent and failed,
 * then how the page ended (done, or left or failed).
 */
class FriendsPageCallback implements InviteWizardListener {

  final FriendsPageListener listener;

  FriendsPageCallback(FriendsPageListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInvitesSent(List sentTo, List failed) {
    listener.onChanged(sentTo, failed);
  }

  /** Done on the menu: the friends that the page added are on their way. */
  @Override
  public void onCompleted() {
    listener.onSignInStarted();
  }

  @Override
  public void onDismissed() {
    listener.onSignInCancelled();
  }

  @Override
  public void onFailed() {
    listener.onSignInCancelled();
  }
}
