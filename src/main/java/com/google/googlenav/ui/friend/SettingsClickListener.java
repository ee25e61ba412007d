/*
 * On any click, sends code 301 with -1 and no data to the owning friend list view's handler.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
  final FriendListView owner;

  SettingsClickListener(FriendListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.handle(301, -1, null);
  }
}
