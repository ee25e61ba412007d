/*
 * Used as the friend list title bar listener; any selection is forwarded to the owner's listener
 * as event 345, and the selected item is ignored.
 */
package com.google.googlenav.ui.friend;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class FriendListViewListener implements CompletionListener {
  final FriendListView owner;
  FriendListViewListener(FriendListView friendListView) {
    owner = friendListView;
  }

  @Override
  public void onItemSelected(LayerItem event) {
    owner.listener.handle(345, -1, null);
  }
}
