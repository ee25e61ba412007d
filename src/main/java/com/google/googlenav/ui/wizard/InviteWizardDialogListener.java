package com.google.googlenav.ui.wizard;

import com.google.googlenav.SelectionInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import directions.LocationChoice;

class InviteWizardDialogListener implements WizardDataSource {
  final InviteWizardController owner;
  InviteWizardDialogListener(InviteWizardController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void refresh3() {
    // Reopens the input dialog without a new search.
    owner.inviteData.resultHandler.onReset();
    owner.inviteDialog.show();
  }

  @Override
  public void onResult(LocationChoice point, Long timestamp, ProtoBuf checkin,
      SelectionInfo result) {
    owner.inviteData.resultHandler.onReset();
    owner.inviteDialog.show();
    // The chosen point replaces the search centre before the place search, which reads
    // inviteData.place.
    owner.inviteData.place = point.getLocation();
    owner.sendInviteRequest(point.getPlace());
  }
}
