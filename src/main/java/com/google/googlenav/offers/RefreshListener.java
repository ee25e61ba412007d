package com.google.googlenav.offers;

import geo.NetworksDisabledEvent;

/**
 * Restarts the offer refresh when the location source signals a refresh.
 */
class RefreshListener implements NetworksDisabledEvent {
  final OfferManager owner;

  RefreshListener(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void onLocationChanged(boolean flag, boolean precise, boolean hasCell, int x, int z) {
    // Ignore the rest.
  }

  @Override
  public void onRefresh() {
    // Every refresh signal cancels and reschedules the periodic task through start().
    owner.start();
  }
}
