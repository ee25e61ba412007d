/*
 * Shows the setup confirmation screen built by AclWizard; its back button leads to NONE, which
 * closes the wizard.
 */
package app.circles.setup;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Show the welcome screen.
 */
class WelcomeState extends WizardState {

  final AclWizard wizard;

  WelcomeState(AclWizard wizard, WizardStep id, WizardStep previousState,
      WizardStep nextState) {
    super(wizard, id, previousState, nextState);
    this.wizard = wizard;
  }

  @Override
  public MapsDialogActivity createView() {
    return wizard.createSetupView();
  }
}
