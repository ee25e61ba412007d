/*
 * Stores the friends chosen in the picker and retries the check-in confirmation; a cancelled pick
 * changes nothing.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

class SelectedFriendsCallback implements PickerResultListener {

  final CheckInActions actions;

  SelectedFriendsCallback(CheckInActions actions) {
    this.actions = actions;
  }

  @Override
  public void onSelected(List selected) {
    actions.controller.setSelectedFriends(selected);
    actions.retryCheckIn();
  }

  @Override
  public void onCancelled() {
  }
}
