/*
 * Handles the answer to the check-in confirmation dialog: a negative or cancelled answer unchecks
 * the first audience, while a positive answer narrows the selection to the self target alone and
 * sends the check-in through showCheckInToast.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.Lists;
import com.google.googlenav.friend.PostTarget;

class CheckInConfirmListener implements ConfirmationListener {

  final CheckInActions actions;

  CheckInConfirmListener(CheckInActions actions) {
    this.actions = actions;
  }

  @Override
  public void onNegative(boolean checked) {
    actions.controller.dialog.setFirstChecked(false);
  }

  @Override
  public void onCancel(boolean checked) {
    actions.controller.dialog.setFirstChecked(false);
  }

  @Override
  public void onPositive(boolean checked) {
    actions.controller.setSelectedFriends(Lists.newArrayList(
        new PostTarget[]{PostTarget.getSecondCustomTarget()}));
    actions.showCheckInToast();
  }
}
