package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendListCallback;

class SharingResponseListener implements FriendListCallback {

  final FriendSharingWizard wizard;

  SharingResponseListener(FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onResponse(ProtoBuf response) {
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
  public void onCancelled() {
    wizard.onSharingError("cancelled");
  }

  @Override
  public void onAgeFailure() {
    wizard.onSharingError("ageFailure");
  }

  @Override
  public void onBackendFailure() {
    wizard.onSharingError("backendFailure");
  }

  @Override
  public void onGaiaResponse(int code) {
    // A zero code counts as no error and does nothing.
    if (code != 0) {
      wizard.onSharingError("gaiaResponse: " + code);
    }
  }
}
