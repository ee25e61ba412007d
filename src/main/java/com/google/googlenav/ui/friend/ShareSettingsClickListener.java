/*
 * Opens the sharing choice list when the profile's sharing row button is tapped.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ShareSettingsClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ShareSettingsClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.showShareChoiceDialog();
  }
}
