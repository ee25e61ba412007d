/*
 * Handles a tap on the offer expansion's call to action. It resets the offers layer to its default
 * state, asks the manager to show the offer, and logs the tap.
 */
package com.google.googlenav.offers;

import app.layers.LayerAdapter;
import app.layers.LayerItem;

import com.google.googlenav.ui.view.ActionCallback;

import log.UserEventReporter;

/**
 * Handles a tap on the expansion call to action.
 */
class DismissListener implements ActionCallback {
  final OfferManager owner;

  DismissListener(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void onAction() {
    LayerAdapter.offersLayer.setState(LayerItem.defaultState);
    // Passing false takes the branch of showOffer that opens the held offer as a search layer, or
    // sends a new request when no offer is held.
    owner.showOffer(false, "c");
    UserEventReporter
        .logEventWithDetail(88,
            "och",
            UserEventReporter.joinFields(
                new String[] {"c"}));
  }
}
