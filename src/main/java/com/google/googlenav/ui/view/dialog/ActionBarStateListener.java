/*
 * Closes the commute summary's wizard when any top-level layer other than the location history
 * layer is picked from the menu that configureActionBar attaches to the action bar.
 */
package com.google.googlenav.ui.view.dialog;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

/**
 * Listens for clicks on top-level Layers.
 */
class ActionBarStateListener extends LayerClickHandler {
  final CommuteSummaryDialog dialog;

  ActionBarStateListener(CommuteSummaryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    if (item != LayerAdapter.locationHistoryLayer) {
      dialog.wizard.closeWizard();
    }
  }
}
