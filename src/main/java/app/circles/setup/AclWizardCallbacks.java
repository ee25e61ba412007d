/*
 * Handles confirm and back on the welcome screen. Confirm advances only once the dialog controller
 * is confirmed and otherwise asks it to confirm first.
 */
package app.circles.setup;

import app.ui.screens.ConfirmScreenListener;

class AclWizardCallbacks implements ConfirmScreenListener {
  final AclWizard wizard;

  AclWizardCallbacks(final AclWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onConfirm() {
    if (wizard.wizardDialog.isConfirmed()) {
      wizard.next();
    } else {
      wizard.wizardDialog.confirm();
    }
  }

  @Override
  public void onBack() {
    wizard.previous();
  }
}
