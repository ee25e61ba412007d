package com.google.googlenav.ui.wizard;

import com.google.googlenav.SpicyBowlCallback;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives the setting fetched before a migrating user's opt-in: the fetched setting is kept as
 * the current terms and the status request follows; a failure goes back to the info dialog.
 */
class FetchCallback implements SpicyBowlCallback {
  final FriendSharingWizard wizard;

  FetchCallback(FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onResponse(ProtoBuf response) {
    wizard.host.refreshIfVisible();
    SpicyTermsManager.getInstance().loadTerms(response);
    wizard.requestFriendStatus();
  }

  @Override
  public void onFailure() {
    wizard.onSharingError(null);
  }
}
