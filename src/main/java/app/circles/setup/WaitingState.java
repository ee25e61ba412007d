/*
 * Starts the wizard's first step. It shows a progress step, asks the service to reload, and asks
 * the dialog controller for friends, then returns null. WizardDialogCallbacks later moves the
 * wizard forward or back.
 */
package app.circles.setup;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.BackActionStack;

/**
 * Wait for data to finish loading.
 */
class WaitingState extends WizardState {

  final AclWizard wizard;

  WaitingState(AclWizard wizard, WizardStep id, WizardStep previousState,
      WizardStep nextState) {
    super(wizard, id, previousState, nextState);
    this.wizard = wizard;
  }

  @Override
  public MapsDialogActivity createView() {
    // The progress step is started before the loads, so it is in place when their callbacks
    // arrive.
    wizard.host.startStep(StringResources.getString(633),
        new WaitingStateListener(this), BackActionStack.EMPTY, 0L, false);
    wizard.service.reload();
    wizard.wizardDialog.requestFriends();
    // Null keeps the current dialog, which is still null at this point in onShowStep.
    return null;
  }
}
