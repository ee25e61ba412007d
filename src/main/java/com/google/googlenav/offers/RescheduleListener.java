package com.google.googlenav.offers;

import com.google.googlenav.friend.IntResultCallback;

/**
 * Listen for response of user preference query for refresh latency.
 */
class RescheduleListener implements IntResultCallback {
  final OfferManager owner;

  RescheduleListener(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void onValue(int value) {
    // The stored preference becomes the browse check's initial delay; a non-positive value keeps
    // the existing one.
    owner.rescheduleRefresh(value);
  }
}
