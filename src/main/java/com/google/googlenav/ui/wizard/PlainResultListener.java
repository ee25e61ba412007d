/*
 * Shows the chosen place in the owner page's layer through the host's showLayerPlace, tagged "pl".
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

class PlainResultListener implements PhotoChoiceListener {
  final LocationWizardPage owner;

  PlainResultListener(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Place selection) {
    owner.host.showLayerPlace(
        selection, owner.layer, false, "pl");
  }
}
