/*
 * Base for one wizard step. It holds fixed links to the previous and next steps, which AclWizard
 * follows on navigation, and builds that step's view.
 */
package app.circles.setup;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

abstract class WizardState {

  final AclWizard wizard;
  private final WizardStep previousState;
  private final WizardStep nextState;
  @SuppressWarnings("unused")
  private final WizardStep id;

  public WizardState(AclWizard wizard, WizardStep id, WizardStep previousState,
      WizardStep nextState) {
    this.wizard = wizard;
    this.id = id;
    this.previousState = previousState;
    this.nextState = nextState;
  }

  public final WizardStep getNextState() {
    return nextState;
  }

  public final WizardStep getPreviousState() {
    return previousState;
  }

  /**
   * May return null to keep the current dialog and may navigate the wizard itself. Both previous
   * and next read currentState, which AclWizard sets before calling this.
   */
  public abstract MapsDialogActivity createView();
}
