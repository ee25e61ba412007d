package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class ReloadListener implements AddressWizardListener {
  final PlaceActionHandler owner;

  ReloadListener(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onSaved(final ProtoBuf search, final ProtoBuf jump) {
    // A saved address drops the cached history and reloads it; cancelling does nothing.
    owner.owner.listener.onFailure();
  }

  @Override
  public void onCancelled() {
  }
}
