/*
 * Closes the invite activity whichever dialog button is pressed.
 */
package com.google.googlenav.friend.android;

import android.content.DialogInterface;

class InviteDismissListener implements DialogInterface.OnClickListener {

  final InviteActivity activity;

  InviteDismissListener(InviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
