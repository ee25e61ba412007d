/*
 * Supplies the audience-picker step of the ACL wizard. Each time the step is entered, it builds an
 * AudienceScreen over the wizard's shared FriendData, with a fresh FriendPickerCallbacks as its
 * listener.
 */
package app.circles.setup;

import app.ui.screens.AudienceScreen;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

class AclSetupState extends WizardState {
  final AclWizard wizard;

  AclSetupState(AclWizard wizard, WizardStep id,
      WizardStep previousState, WizardStep nextState) {
    super(wizard, id, previousState, nextState);
    this.wizard = wizard;
  }

  @Override
  public MapsDialogActivity createView() {
    // The listener is given the wizard as its navigator, so Done and Edit on the screen call back
    // into AclWizard.next and previous.
    FriendPickerCallbacks listener = new FriendPickerCallbacks(
        wizard, wizard.friendData);
    return new AudienceScreen(listener, wizard.friendData);
  }
}
