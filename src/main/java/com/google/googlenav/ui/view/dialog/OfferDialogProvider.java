package com.google.googlenav.ui.view.dialog;

/**
 * Provides an offer details dialog.
 */
public interface OfferDialogProvider {

  /**
   * Returns the offer dialog.
   */
  public OfferDetailsDialog getOfferDialog();
}
