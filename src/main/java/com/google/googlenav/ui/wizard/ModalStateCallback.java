/*
 * Links the header's layer menu to the screen: picking any layer other than the check-in layer
 * calls listener.onShowLocations.
 */
package com.google.googlenav.ui.wizard;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class ModalStateCallback extends LayerClickHandler {
  final FriendSearchActivity screen;

  ModalStateCallback(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    if (item != LayerAdapter.checkInLayer) screen.listener.onShowLocations();
  }
}
