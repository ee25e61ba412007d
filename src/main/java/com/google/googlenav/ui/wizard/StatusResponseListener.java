/*
 * On a status reply, refreshes the host if visible; then, only while the wizard is showing, status
 * 0 finishes sharing and any other value finishes with result false.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.StatusCallback;

class StatusResponseListener implements StatusCallback {
  final FriendSharingWizard wizard;

  StatusResponseListener(final FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  public void onValue(int status) {
    wizard.host.refreshIfVisible();
    if (wizard.isShowing()) {
      if (status == 0) {
        wizard.finishSharing();
      } else {
        wizard.finishWithResult(false);
      }
    }
  }
}
