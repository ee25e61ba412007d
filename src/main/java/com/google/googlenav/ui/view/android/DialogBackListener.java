/*
 * Handles the header back button of the menu dialog: with the no-op controller it dismisses the
 * current dialog, otherwise it sends event 1017 to the controller and resets it if unhandled, then
 * always reports the selection as consumed.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ItemSelectionAdapter;
import log.UserEventReporter;

class DialogBackListener extends ItemSelectionAdapter {
  final MapsMenuDialog dialog;
  DialogBackListener(MapsMenuDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public boolean onItemSelected(ViewItem viewItem) {
    if (dialog.controller == MapsDialogActivity.noOpListener) {
      if (dialog.currentDialog != null) {
        dialog.currentDialog.dismiss();
      }
    } else {
      if (!dialog.controller.handle(1017, -1, null)) {
        dialog.controller.reset();
      }
    }
    UserEventReporter.logEventWithTag(100, "x");

    return true;
  }
}
