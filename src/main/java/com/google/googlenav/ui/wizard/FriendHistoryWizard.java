/*
 * Shows the friend history dialog, wired to a listener that uses this wizard as both its data
 * source and its host. It also holds the LocationHistoryManager that the listener fetches from and
 * caches into.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.history.LocationHistoryManager;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;

/**
 * This is the wizard in charge of managing the Friend History view.
 *
 */
public class FriendHistoryWizard extends BaseWizard {

  final LocationHistoryManager history;

  protected FriendHistoryWizard(WizardManager host, LocationHistoryManager history) {
    super(host);
    this.history = history;
  }

  @Override
  protected void onShowStep() {
    currentDialog
        = new FriendHistoryDialog(new FriendHistoryDialogListener(this, this));
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    // With the reference gone, a range fetch that finishes later finds currentDialog null and
    // skips the update.
    this.currentDialog = null;
  }
}
