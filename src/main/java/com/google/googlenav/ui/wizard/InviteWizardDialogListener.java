/*
 * Receives the outcome of the location picker opened by showConfirmation, and re-shows the
 * caller's UI and the invite dialog in both cases. A chosen waypoint replaces the session's place
 * before sendInviteRequest runs, because that request reads the place.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import directions.Waypoint;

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
  public void onNoResult() {
    owner.inviteData.resultHandler.onShowRequested();
    owner.inviteDialog.show();
  }

  @Override
  public void onResult(Waypoint point, Long timestamp, ProtoBuf checkin,
      com.google.googlenav.SearchResult result) {
    owner.inviteData.resultHandler.onShowRequested();
    owner.inviteDialog.show();
    owner.inviteData.place = point.getPoint();
    owner.sendInviteRequest(point.getPlace());
  }
}
