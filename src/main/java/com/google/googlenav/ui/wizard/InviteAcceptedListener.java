package com.google.googlenav.ui.wizard;

import requests.ResponseListener;

class InviteAcceptedListener implements ResponseListener {

  final FriendRequestStep owner;

  InviteAcceptedListener(FriendRequestStep owner) {
    this.owner = owner;
  }

  @Override
  public void onInviteAccepted() {
    // The flag is set before closing so RequestCallback can tell the invite was already accepted.
    owner.inviteSent = true;
    owner.closeWizard();
  }
}
