/*
 * Closes the wizard through the view's navigator whenever any layer item is chosen, whatever that
 * item is.
 */
package com.google.googlenav.ui.wizard;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class PageDismissListener implements CompletionListener {

  final TabbedWizardView panel;

  PageDismissListener(TabbedWizardView p) {
    panel = p;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    panel.navigator.closeWizard();
  }
}
