/*
 * Forwards a tap on the profile's call action row to the dialog's callbacks as onCall.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class CallClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  CallClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onCall();
  }
}
