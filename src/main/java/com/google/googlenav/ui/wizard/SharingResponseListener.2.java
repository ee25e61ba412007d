package com.google.googlenav.ui.wizard;

import com.google.googlenav.ResponseCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class SharingResponseListener implements ResponseCallback {
  final FriendSharingWizard wizard;
  
  SharingResponseListener(final FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  public void onFailure() {
    wizard.manager.refreshIfVisible();
    // A failure after the wizard has closed only refreshes; finishing is skipped.
    if (wizard.isShowing()) {
      wizard.finishWithResult(false);
    }
  }

  public void onResponse(ProtoBuf response) {
    wizard.manager.refreshIfVisible();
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
