/*
 * Forwards a click to the dialog's listener as a confirm click, running the same path as
 * CheckInActions.onConfirmClicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

  final FriendSearchActivity dialog;

  ReloadClickListener(FriendSearchActivity dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.listener.onConfirmClicked();
  }
}
