/*
 * Reports a tap on the check-in row's button to the profile dialog's callbacks as onCheckin.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class CheckinClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  CheckinClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onCheckin();
  }
}
