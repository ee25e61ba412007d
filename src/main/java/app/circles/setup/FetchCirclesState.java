/*
 * Ensures current circles are available before the ACL_SETUP step. With no circles yet, it shows a
 * progress step and waits for FriendData to report back. With circles present, it posts an advance
 * to the UI handler rather than calling next inside createView.
 */
package app.circles.setup;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.BackActionStack;

class FetchCirclesState extends WizardState {
  final AclWizard wizard;

  FetchCirclesState(AclWizard wizard, WizardStep id,
      WizardStep previousState, WizardStep nextState) {
    super(wizard, id, previousState, nextState);
    this.wizard = wizard;
  }

  @Override
  public MapsDialogActivity createView() {
    // A null circle list means the data has not arrived; an empty list counts as loaded.
    if (wizard.friendData.getCurrentCircles() == null) {
      // If we have not received the list of current cricles.
      // let's display a progress bar.
      wizard.host.startStep(StringResources.getString(441),
          new FetchCirclesListener(this), BackActionStack.EMPTY, 0L, false);
      wizard.friendData.addListener(new FetchCirclesFriendListener(this));
    } else {
      // Posting defers next until after createView has returned and showView has processed the
      // null.
      wizard.host.getUiHandler().postRunnable(new FetchCirclesRunnable(this), true);
    }
    // Null keeps the previous dialog; the progress step or the posted runnable moves the wizard
    // on.
    return null;
  }
}
