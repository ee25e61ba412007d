package com.google.googlenav.offers;

import geo.GeoPoint;

import task.RequestTask;
import task.RequestCallback;

/**
 * Map browse offer request.
 */
class BrowseCheckTask extends RequestTask {
  final OfferManager owner;

  BrowseCheckTask(OfferManager owner, RequestCallback executor) {
    super(executor);
    this.owner = owner;
  }

  /**
   * Requests an offer if the user is eligible.
   */
  @Override
  protected void execute() {
    GeoPoint location = owner.locationSource.getCenter();
    // No distance check here; eligibility alone gates the request, and trigger br marks its
    // source.
    if (owner.isEligible()) {
      owner.requestOffer(location, "br");
    }
  }
}
