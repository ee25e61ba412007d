package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener for the footer of the offer list.
 */
class OfferListFooterListener implements View.OnClickListener {
  /** The dialog for which this event handler is handling events. */
  final OfferListDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog for which this event handler is handling events.
   */
  OfferListFooterListener(OfferListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A footer click goes to the layer as event 1902; the search menu item uses 1903.
    dialog.data.handle(1902, -1, null);
  }
}
