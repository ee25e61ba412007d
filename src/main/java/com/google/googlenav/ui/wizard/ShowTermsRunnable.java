/*
 * Opens the terms dialog only if the wizard is still showing and no dialog is open yet, avoiding
 * duplicates.
 */
package com.google.googlenav.ui.wizard;

class ShowTermsRunnable implements Runnable {
  final TermsWizard wizard;

  ShowTermsRunnable(final TermsWizard wizard) {
    this.wizard = wizard;
  }

  public void run() {
    if (wizard.currentDialog == null && wizard.isShowing()) {
      wizard.currentDialog = new TermsDialog(wizard);
      wizard.currentDialog.show();
    }
  }
}
