package com.google.googlenav.offers;

import geo.ViewportListener;

/**
 * Restarts the offer refresh when the location source signals a refresh.
 */
class RefreshListener implements ViewportListener {
  final OfferManager owner;

  RefreshListener(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void onViewportChanged(boolean flag, boolean precise, boolean hasCell, int x, int z) {
    // Ignore the rest.
  }

  @Override
  public void onRemoved() {
    // Every refresh signal cancels and reschedules the periodic task through start().
    owner.start();
  }
}
