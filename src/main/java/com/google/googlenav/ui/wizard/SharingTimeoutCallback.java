/*
 * When the callback completes, ends the friend sharing wizard by calling finishWithResult with
 * true.
 */
package com.google.googlenav.ui.wizard;

import async.SimpleCallback;

class SharingTimeoutCallback extends SimpleCallback {
  final FriendSharingWizard wizard;

  SharingTimeoutCallback(final FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onComplete() {
    wizard.finishWithResult(true);
  }
}
