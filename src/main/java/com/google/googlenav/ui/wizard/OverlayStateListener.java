/*
 * Layer selection handler for LocationSearchView's header: choosing a layer other than the model's
 * own layer id closes the wizard through onClose, and reselecting the same layer does nothing.
 */
package com.google.googlenav.ui.wizard;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class OverlayStateListener extends LayerClickHandler {

  final LocationSearchView dialog;

  OverlayStateListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    if (item.getItemId() != dialog.model.getLayerId()) {
      dialog.listener.onClose();
    }
  }
}
