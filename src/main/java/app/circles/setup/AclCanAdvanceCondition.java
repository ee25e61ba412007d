/*
 * Reports that the wizard may advance exactly when its setup dialog controller says it is
 * confirmed.
 */
package app.circles.setup;

import app.ui.screens.ConfirmState;

class AclCanAdvanceCondition implements ConfirmState {
  final AclWizard wizard;

  AclCanAdvanceCondition(AclWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public boolean isConfirmed() {
    return wizard.wizardDialog.isConfirmed();
  }
}
