/*
 * Reports a tap on the location sharing row's button to the profile dialog's callbacks.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class LocationSharingClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  LocationSharingClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onLocationSharing();
  }
}
