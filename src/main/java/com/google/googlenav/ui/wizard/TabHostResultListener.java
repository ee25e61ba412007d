/*
 * Closes the tab page's wizard when the chosen layer is not the my-places layer, compared by
 * identity; choosing my places keeps the page open.
 */
package com.google.googlenav.ui.wizard;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class TabHostResultListener extends LayerClickHandler {

  final TabHostPage tabHost;
  TabHostResultListener(TabHostPage p) {
    this.tabHost = p;
  }

  @Override
  public void onItemSelected(LayerItem nextLayer) {
    if (nextLayer != LayerAdapter.myPlacesLayer) {
      tabHost.parent.closeWizard();
    }
  }
}
