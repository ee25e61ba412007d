package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

/**
 * Gets the outcome of the invite flow launched from the check-in dialog.
 */
class InviteResultHandler implements SleepEvent {
  final CheckInActions actions;

  InviteResultHandler(CheckInActions actions) {
    this.actions = actions;
  }

  @Override
  public void onResult(CheckinInfo checkinInfo) {
    // The footer, disabled while the invite screen was shown, is enabled again after a result and
    // after a cancel. The place the flow returns is selected as the check-in.
    actions.controller.dialog.setFooterEnabled(true);
    actions.onCheckinSelected(checkinInfo);
  }

  @Override
  public void onCancel() {
    actions.controller.dialog.setFooterEnabled(true);
  }

  @Override
  public void onHideRequested() {
    actions.controller.dialog.hide();
  }

  @Override
  public void onShowRequested() {
    actions.controller.dialog.show();
  }
}
