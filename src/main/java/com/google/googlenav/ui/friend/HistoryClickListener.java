/*
 * Reports a tap on the location history row's button to the profile dialog's callbacks.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  HistoryClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onLocationHistory();
  }
}
