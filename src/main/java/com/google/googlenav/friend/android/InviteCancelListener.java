/*
 * Handles a back-out from the invite dialog: it drops the checked emails and closes the activity
 * unless a selection exists.
 */
package com.google.googlenav.friend.android;

import android.content.DialogInterface;

class InviteCancelListener implements DialogInterface.OnCancelListener {

  final InviteActivity activity;

  InviteCancelListener(InviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.selectionState.selectedEmails.clear();
    if (!activity.selectionState.hasSelection) {
      activity.finish();
    }
  }
}
