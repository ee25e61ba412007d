package com.google.googlenav.actionbar;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;

/**
 * Layer menu callback of the main action bar: choosing a layer closes the open search field.
 */
class LayerSelectionHandler extends LayerClickHandler {
  private final ActionBarControllerSdk14 controller;

  LayerSelectionHandler(ActionBarControllerSdk14 controller) {
    this.controller = controller;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    controller.collapseSearch();
  }
}
