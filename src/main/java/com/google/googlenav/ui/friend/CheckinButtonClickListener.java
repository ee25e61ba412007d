/*
 * Sends command 2100 to the tabs dialog's listener on a tap; one options menu item sends the same
 * command.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class CheckinButtonClickListener implements View.OnClickListener {
  final FriendTabsDialog dialog;

  CheckinButtonClickListener(FriendTabsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.handle(2100, -1, null);
  }
}
