/*
 * Passes a chosen place to the owner page's host to show, tagged with the source "pl".
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

class ShowPlaceResultListener implements PhotoChoiceListener {
  final LocationWizardPage owner;

  ShowPlaceResultListener(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Place selection) {
    owner.host.showPlace(selection, "pl");
  }
}
