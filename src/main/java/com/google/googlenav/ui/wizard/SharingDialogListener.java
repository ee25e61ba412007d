/*
 * Relays the sharing confirmation: accepting moves to the next dialog, declining finishes the
 * wizard with success true.
 */
package com.google.googlenav.ui.wizard;

class SharingDialogListener implements ConfirmWizardListener {

  final FriendSharingWizard wizard;

  SharingDialogListener(FriendSharingWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onAccept() {
    wizard.showNextDialog();
  }

  @Override
  public void onDecline() {
    wizard.finishWithResult(true);
  }
}
