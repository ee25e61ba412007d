/*
 * Reports a tap on the profile's navigate action row to the callbacks as onNavigate.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class RouteClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  RouteClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.callbacks.onNavigate();
  }
}
