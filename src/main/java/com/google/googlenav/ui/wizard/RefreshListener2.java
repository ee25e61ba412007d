package com.google.googlenav.ui.wizard;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class RefreshListener2 implements CompletionListener {

  final LayerWizardController owner;

  RefreshListener2(LayerWizardController owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(LayerItem item) {
    LayerWizard wizard = owner.wizard;
    // Cancels the owner's wizard once the layer completes; does nothing when no wizard is active.
    if (wizard != null) {
      wizard.cancel();
    }
  }

}
