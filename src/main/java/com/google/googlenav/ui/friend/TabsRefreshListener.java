/*
 * Title-bar action handler for FriendTabsDialog: any selected item sends command 345 to the
 * EventHandler given at construction, and the selected layer is ignored.
 */
package com.google.googlenav.ui.friend;

import app.layers.CompletionListener;
import app.layers.LayerItem;

import com.google.googlenav.ui.EventHandler;

class TabsRefreshListener implements CompletionListener {
  final FriendTabsDialog dialog;
  final EventHandler listener;

  TabsRefreshListener(FriendTabsDialog dialog, EventHandler listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onItemSelected(LayerItem currentLayer) {
    listener.handle(345, -1, null);
  }
}
