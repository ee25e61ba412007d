package com.google.googlenav.offers;

/**
 * Shows the held offer as the offers layer; posted to the UI thread once the offers are answered.
 */
class ShowOfferTask implements Runnable {
  final OfferManager owner;

  ShowOfferTask(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.showOffer(false, "r");
  }
}
