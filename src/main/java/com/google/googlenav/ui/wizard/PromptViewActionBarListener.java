/*
 * Closes the prompt's wizard when any layer other than the offers layer is picked from the action
 * bar layer menu.
 */
package com.google.googlenav.ui.wizard;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class PromptViewActionBarListener extends LayerClickHandler {

  final PromptView view;

  PromptViewActionBarListener(PromptView view) {
    this.view = view;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    if (item != LayerAdapter.offersLayer) {
      view.wizard.closeWizard();
    }
  }

}
