/*
 * Handles a pick in the sharing choice list: a new index sends its mapped id to onSharingChanged
 * and redraws the sharing status, so index 1 sends 309; every pick closes the list.
 */
package com.google.googlenav.ui.friend;

import android.content.DialogInterface;

class ShareChoiceListener implements DialogInterface.OnClickListener {
  final FriendProfileDialog dialog;
  final int selectedIndex;

  ShareChoiceListener(FriendProfileDialog dialog, int currentIndex) {
    this.dialog = dialog;
    this.selectedIndex = currentIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which != selectedIndex) {
      this.dialog.callbacks.onSharingChanged(
          (Integer) FriendProfileDialog.SHARE_CHOICE_IDS.get(which));
      this.dialog.enableSecondAudience();
    }
    dialog.dismiss();
  }
}
