/*
 * Handles a tap on the tablet profile's close button: dismisses the dialog first, then reports
 * onClose to the callbacks.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  CloseClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    dialog.callbacks.onClose();
  }
}
