/*
 * Handles place-search replies for the invite wizard. A null or empty list, or an onEmpty call,
 * logs an action code and submits the invite straight away. A non-empty list is shown in the open
 * dialog so the user can pick from it.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;

import java.util.List;

class InviteSnapToPlaceListener implements SnapToPlaceListener {
  final InviteWizardController owner;
  InviteSnapToPlaceListener(InviteWizardController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onResults(ProtoBuf userEventInfo, List friends,
      ProtoBuf queryMatch, long age) {
    owner.host.refreshIfVisible();

    if (friends == null || friends.size() == 0) {
      owner.logAction("e");
      owner.submitInvite();
      return;
    }

    owner.logAction("r");
    if (owner.inviteDialog != null) {
      owner.inviteDialog.showSearchResults(friends);
    }
  }

  @Override
  public void onEmpty(long age) {
    owner.host.refreshIfVisible();
    owner.logAction("f");
    owner.submitInvite();
  }
}
