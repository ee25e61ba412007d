/*
 * When a dialog is shown, sets the tracking code to "m" if it is unset or "g", then dismisses and
 * clears the wizard's current dialog if one is open.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnShowListener {
  final FriendSharingWizard wizard;

  ProgressDismissListener(final FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  public void onShow(DialogInterface dialogInterface) {
    if (wizard.trackingCode == null || wizard.trackingCode == "g") {
      wizard.trackingCode = "m";
    }
    if (wizard.currentDialog != null) {
      wizard.currentDialog.dismiss();
      wizard.currentDialog = null;
    }
  }
}
