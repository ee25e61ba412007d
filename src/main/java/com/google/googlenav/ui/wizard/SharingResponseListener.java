package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendResponseHandler;

class SharingResponseListener implements FriendResponseHandler {

  final FriendSharingWizard wizard;

  /**
   * True when the response carries the friend list itself (status in field 1) rather than the
   * sharing terms.
   */
  private final boolean friendListResponse;

  SharingResponseListener(FriendSharingWizard wizard) {
    this(wizard, false);
  }

  SharingResponseListener(final FriendSharingWizard wizard, boolean friendListResponse) {
    this.wizard = wizard;
    this.friendListResponse = friendListResponse;
  }

  public void onFailure() {
    wizard.host.refreshIfVisible();
    // A failure after the wizard has closed only refreshes; finishing is skipped.
    if (wizard.isShowing()) {
      wizard.finishWithResult(false);
    }
  }

  @Override
  public void onResponse(ProtoBuf response) {
    if (friendListResponse) {
      onFriendListResponse(response);
      return;
    }
    wizard.host.refreshIfVisible();
    if (!wizard.isShowing()) {
      return; // User has escaped, so do nothing...
    }
    // The state is replaced only while the wizard is still showing, and the info dialog is then
    // shown with it.
    wizard.state = com.google.googlenav.SpicyTermsManager.getInstance().loadTerms(response);
    wizard.showInfoDialog();
  }

  @Override
  public void onCancel() {
    wizard.onSharingError("cancelled");
  }

  public void onAgeFailure() {
    wizard.onSharingError("ageFailure");
  }

  @Override
  public void onError() {
    wizard.onSharingError("backendFailure");
  }

  @Override
  public void onCode(int code) {
    // A zero code, or -1 when the response has none, counts as no error and does nothing.
    if (code != 0 && code != -1) {
      wizard.onSharingError("gaiaResponse: " + code);
    }
  }

  @Override
  public void onSuccess() {
    // The outcome is handled by onResponse, onCancel and onError.
  }

  private void onFriendListResponse(ProtoBuf response) {
    wizard.host.refreshIfVisible();
    if (wizard.isShowing()) {
      int status = response.getInt(1);
      // Status 0 shows the parsed friend list; any other status finishes with false.
      if (status == 0) {
        wizard.showListDialog(wizard.parseFriendEntries(response));
      } else {
        wizard.finishWithResult(false);
      }
    }
  }
}
