package com.google.googlenav.offers;

import geo.GeoPoint;

import app.layers.LayerAdapter;

import task.RequestTask;
import task.RequestCallback;

import com.google.googlenav.clientparam.ClientParameters;

/**
 * Asynchronous periodic refresh of offer data.
 * Drops a held offer once the user has moved too far and requests a new one when needed.
 */
class PeriodicRefreshTask extends RequestTask {
  final OfferManager owner;

  PeriodicRefreshTask(OfferManager owner, RequestCallback executor) {
    super(executor);
    this.owner = owner;
  }

  @Override
  protected void execute() {
    GeoPoint location = owner.locationSource.getCenter();
    // Seeding lastLocation here means the first run requests an offer only when the refresh
    // distance is zero.
    if (owner.lastLocation == null) {
      owner.lastLocation = location;
    }

    // Checked under the same lock that setOffer and showOffer use to replace the offer.
    synchronized (owner.lock) {
      // Discard the existing offer if the user has moved too far.
      if (owner.offer != null
          && location.distanceSquared(owner.offer.getRequestLocation()) > owner.maxDistance) {
        owner.offer = null;
        LayerAdapter.offersLayer.setState(0);
      }
    }

    if (owner.isRefreshNeeded(location)) {
      owner.requestOffer(location, "bm");

      // Rearm the browse check.
      int period = ClientParameters.getOfferParameters().getFirstRefreshDelay();
      // Rearms the browse check with the first refresh delay as its initial delay.
      owner.rescheduleRefresh(period);
    }
  }
}
