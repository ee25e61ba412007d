package com.google.googlenav.ui.wizard;

import request.Callback;

/**
 * Callback for the wait step of the sharing status request; giving up the wait ends the wizard as
 * cancelled by the user.
 */
class StatusWaitCallback implements Callback {
  final FriendSharingWizard wizard;

  StatusWaitCallback(FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onRetry() {
    wizard.retryLoad();
  }
}
