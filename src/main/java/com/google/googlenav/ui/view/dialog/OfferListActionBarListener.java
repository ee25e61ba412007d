package com.google.googlenav.ui.view.dialog;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;

/**
 * Action bar callback of the offer list; any selection resets the listener.
 */
class OfferListActionBarListener extends LayerClickHandler {
  /** The dialog for which this handler is handling events. */
  final OfferListDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog for which this handler is handling events.
   */
  OfferListActionBarListener(OfferListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    // Any action bar selection resets the dialog's listener, whichever item was chosen.
    dialog.listener.reset();
  }
}
