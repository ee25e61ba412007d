/*
 * Sends command 317, as one menu item does, then redraws the tabs dialog's header rows for any
 * refresh now running.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class LatitudeRefreshClickListener implements View.OnClickListener {
  final FriendTabsDialog dialog;

  LatitudeRefreshClickListener(FriendTabsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.handle(317, -1, null);
    dialog.disableFirstAudience();
  }
}
