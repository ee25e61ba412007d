package com.google.googlenav.ui.wizard;

import com.google.googlenav.ChoiceListener;
import com.google.googlenav.StringResources;

class RequestCallback extends ChoiceListener {
  final FriendRequestStep owner;

  RequestCallback(FriendRequestStep owner) {
    this.owner = owner;
  }

  @Override
  public void onDeclined() {
    // The listener is told onAccept before the message is shown and the step closes.
    owner.host.refreshIfVisible();
    owner.requestListener.onAccept();
    owner.host.getMapController()
        .showMessage(StringResources.getString(1038));
    owner.closeWizard();
  }

  @Override
  public void onAccepted() {
    // Once the invite was accepted, a later acceptance reports a cancel. Otherwise it marks the
    // selection for reset.
    if (owner.inviteSent) {
      owner.requestListener.onCancel();
    } else {
      owner.host.refreshIfVisible();
      owner.hasSelection = true;
    }
  }
}
