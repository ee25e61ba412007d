/*
 * Answers the orphan confirmation dialog. Positive resets FriendData, saves suggestions and
 * available friends, and advances. Negative and cancel change nothing.
 */
package app.circles.setup;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class OrphanCheckDialogListener implements ConfirmationListener {
  final OrphanCheckCallbacks callbacks;

  OrphanCheckDialogListener(OrphanCheckCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onPositive(boolean approved) {
    // Reset runs before the lists are read, so what is saved is the data as it stands after the
    // reset.
    callbacks.wizard.friendData.reset();
    callbacks.wizard.service.saveFriends(
        callbacks.wizard.friendData.getSuggestions(),
        callbacks.wizard.friendData.getAvailableFriends());
    callbacks.wizard.next();
  }

  @Override
  public void onNegative(boolean approved) {
  }

  @Override
  public void onCancel(boolean approved) {
  }
}
