/*
 * Completion listener that cancels the owner screen's invite wizard when any item is selected; the
 * item itself is ignored, and nothing happens when no wizard is set.
 */
package com.google.googlenav.ui.wizard;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class CancelInviteListener implements CompletionListener {

  final AddPlaceScreen owner;

  CancelInviteListener(AddPlaceScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    InviteWizardController wizard = owner.wizard;
    if (wizard != null) {
      wizard.cancel();
    }
  }

}
