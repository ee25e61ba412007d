package com.google.googlenav.ui.view.dialog;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;

/**
 * Layer bar callback of the offer list; selections are ignored.
 */
class OfferListCallback extends LayerClickHandler {
  /** The dialog for which this handler is handling events. */
  final OfferListDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog for which this handler is handling events.
   */
  OfferListCallback(OfferListDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Selections in the layer bar of the list header have no effect here.
   */
  @Override
  public void onItemSelected(LayerItem item) {}
}
