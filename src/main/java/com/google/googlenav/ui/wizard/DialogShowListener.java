/*
 * Sets up the check-in wizard's action bar once its dialog is shown, and skips this if the wizard
 * no longer holds a dialog.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

  final CheckInWizardDialog dialog;

  DialogShowListener(CheckInWizardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    if (dialog.currentDialog != null) {
      dialog.setupActionBar(dialog.currentDialog.getActionBar());
    }
  }
}
