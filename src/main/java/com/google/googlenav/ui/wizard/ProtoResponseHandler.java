package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProtoResponseHandler implements LocationPickerCallback {
  final PlaceActionHandler owner;

  ProtoResponseHandler(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onSelect(final CheckinInfo info) {
    // A chosen check-in follows the same path as a direct toggle, over the history's start and end
    // times.
    final ProtoBuf history = PlaceWizard.toProtoBuf(info);
    owner.confirm(owner.owner.history.getStartMillis(), owner.owner.history.getEndMillis(), history);
  }

  @Override
  public void onDismiss() {
  }
}
