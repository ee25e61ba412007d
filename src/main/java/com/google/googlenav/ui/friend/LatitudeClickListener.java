/*
 * Reports a tap on the latitude row's button to the profile dialog's callbacks as onLatitude.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class LatitudeClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  LatitudeClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onLatitude();
  }
}
