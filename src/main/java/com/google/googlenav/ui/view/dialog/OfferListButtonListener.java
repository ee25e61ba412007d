package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener for the close button of the offer list header.
 */
class OfferListButtonListener implements View.OnClickListener {
  /** The dialog for which this event handler is handling events. */
  final OfferListDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog for which this event handler is handling events.
   */
  OfferListButtonListener(OfferListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The close button sends event 1 to the layer, the same event the single offer header's map
    // button sends.
    dialog.data.handle(1, -1, null);
  }
}
