/*
 * When a dialog is shown, changes a tracking code of "m" to "p" and then dismisses and clears the
 * wizard's info dialog, which must be set by then.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class InfoDismissListener implements DialogInterface.OnShowListener {
  final FriendSharingWizard wizard;

  InfoDismissListener(final FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  public void onShow(DialogInterface dialogInterface) {
    if (wizard.trackingCode == "m") {
      wizard.trackingCode = "p";
    }
    wizard.infoDialog.dismiss();
    wizard.infoDialog = null;
  }
}
