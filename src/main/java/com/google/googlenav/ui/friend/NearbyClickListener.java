/*
 * Sends command 301 to the tabs dialog's listener on a tap; one options menu item sends the same
 * command.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {
  final FriendTabsDialog dialog;

  NearbyClickListener(FriendTabsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.handle(301, -1, null);
  }
}
