package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener for the map button in the single offer list header.
 */
class SingleOfferHeaderListener implements View.OnClickListener {
  /** The dialog for which this event handler is handling events. */
  final SingleOfferListDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog for which this event handler is handling events.
   */
  SingleOfferHeaderListener(SingleOfferListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The map button sends event 1 to the layer.
    dialog.data.handle(1, -1, null);
  }
}
