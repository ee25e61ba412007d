/*
 * Forwards a share-location reply to the owning controller, whose completeWithResult reports it to
 * the session's handler at most once and closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.ShareLocationCallback;

class InviteShareLocationCallback implements ShareLocationCallback {
  final InviteWizardController owner;
  InviteShareLocationCallback(InviteWizardController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onResult(boolean finished, ProtoBuf checkinInfo) {
    owner.completeWithResult(checkinInfo, finished);
  }
}
