package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProtoResponseHandler implements ResultCallback3 {
  final PlaceActionHandler owner;

  ProtoResponseHandler(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onSelect(final CheckinInfo info) {
    // A chosen check-in follows the same path as a direct toggle, using the history's layer and
    // minimum id.
    final ProtoBuf history = PlaceWizard.toProtoBuf(info);
    owner.onResult(owner.owner.history.getLayerId(), owner.owner.history.getMinimumId(), history);
  }

  @Override
  public void onDismiss() {
  }
}
