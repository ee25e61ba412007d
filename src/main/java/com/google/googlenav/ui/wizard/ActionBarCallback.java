/*
 * Closes the check-in wizard when the action-bar layer menu reports a pick other than the check-in
 * layer, and also closes the confirm panel's wizard if that panel is showing.
 */
package com.google.googlenav.ui.wizard;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class ActionBarCallback extends LayerClickHandler {

  final CheckInWizardDialog dialog;

  ActionBarCallback(CheckInWizardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem layerItem) {
    if (layerItem != LayerAdapter.checkInLayer) {
      dialog.closeWizard();
      OfferWizard offers = dialog.host.getPanels().getConfirmPanel();
      if (offers != null && offers.isShowing()) {
        offers.closeWizard();
      }
    }
  }
}
