/*
 * Routes the welcome dialog's continue and back to the wizard.
 */
package app.wizard.stage;

import app.wizard.dialog.LocationInfoListener;

class WelcomeDialogListener implements LocationInfoListener {
  final WelcomeStage stage;

  WelcomeDialogListener(WelcomeStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onContinue() {
    if (this.stage.settings.isReportingEnabled()) {
      // User has already enabled location reporting.
      this.stage.navigator.advance();
    } else {
      // With reporting off, the controller's confirm is called and the wizard does not advance
      // from here.
      this.stage.wizard.confirm();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onBack() {
    stage.navigator.regress();
  }
}
