package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class ReloadListener implements ReloadCallback {
  final PlaceActionHandler owner;

  ReloadListener(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onSaved(final ProtoBuf search, final ProtoBuf jump) {
    // A saved address refreshes the listener; cancelling does nothing.
    owner.owner.listener.refresh();
  }

  @Override
  public void onCancel() {
  }
}
