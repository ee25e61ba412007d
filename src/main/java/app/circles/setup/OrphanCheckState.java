/*
 * Decides what the final step shows. With no pending friends, it saves straight away and moves
 * past the last step, which closes the wizard. Otherwise it shows FriendListScreen over the
 * pending friends, using a photo cache that is kept on the wizard.
 */
package app.circles.setup;

import app.photos.MediaPhotoCache;
import app.photos.NetworkPhotoLoader;
import app.ui.screens.FriendListScreen;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

class OrphanCheckState extends WizardState {
  final AclWizard wizard;

  OrphanCheckState(AclWizard wizard, WizardStep id,
      WizardStep previousState, WizardStep nextState) {
    super(wizard, id, previousState, nextState);
    this.wizard = wizard;
  }

  @Override
  public MapsDialogActivity createView() {
    // Runs each time the step is entered, including on return from onAddFriend and from dialog
    // paths.
    if (wizard.friendData.getPendingFriends().size() == 0) {
      wizard.service.saveFriends(
          wizard.friendData.getSuggestions(),
          wizard.friendData.getAvailableFriends());
      // Reached with currentState already ORPHAN_CHECK, so next finds FINISHED and closes the
      // wizard. The null returned afterwards keeps showView from doing anything.
      wizard.next();
      return null;
    } else {
      // Created on the first visit and reused until onDismiss clears it.
      if (wizard.friendLoader == null) {
        wizard.friendLoader = new MediaPhotoCache(
            new NetworkPhotoLoader(), wizard.host.getUiHandler());
      }
      return new FriendListScreen(new OrphanCheckCallbacks(wizard),
          wizard.friendData, wizard.friendLoader);
    }
  }
}
