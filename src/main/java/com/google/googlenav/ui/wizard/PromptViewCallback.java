/*
 * Closes the prompt's wizard whenever the title bar's completion callback reports a selected item,
 * whatever the item.
 */
package com.google.googlenav.ui.wizard;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class PromptViewCallback implements CompletionListener {

  final PromptView view;

  PromptViewCallback(PromptView view) {
    this.view = view;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    view.wizard.closeWizard();
  }

}
