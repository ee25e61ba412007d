/*
 * Reports a tap on the profile's map action row to the callbacks as onShowOnMap.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class MapClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  MapClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onShowOnMap();
  }
}
