package com.google.googlenav.ui.wizard;

import request.Callback;

class InviteAcceptedListener implements Callback {

  final FriendRequestStep owner;

  InviteAcceptedListener(FriendRequestStep owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
    // The wait was given up. The flag is set before closing so RequestCallback reports a later
    // answer as a cancel.
    owner.inviteSent = true;
    owner.closeWizard();
  }
}
