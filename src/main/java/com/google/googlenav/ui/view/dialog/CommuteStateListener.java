/*
 * Resets the commute summary's wizard when any top-level layer other than the location history
 * layer is picked from the drawer that createContentView binds on non-tablet screens.
 */
package com.google.googlenav.ui.view.dialog;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

/**
 * Listens for clicks on top-level Layers.
 */
class CommuteStateListener extends LayerClickHandler {
  final CommuteSummaryDialog dialog;

  CommuteStateListener(CommuteSummaryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    if (item != LayerAdapter.locationHistoryLayer) {
      dialog.wizard.reset();
    }
  }
}
