/*
 * Speedbump outcome for a selected place: acceptance shows the place and clears the selection
 * before refreshing, and decline searches again with no query.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

class ResultCallback implements SpeedbumpResultListener {

  final CheckInActions actions;
  final CheckinInfo friend;

  ResultCallback(CheckInActions actions, CheckinInfo friend) {
    this.actions = actions;
    this.friend = friend;
  }

  @Override
  public void onAccepted() {
    actions.controller.showCheckin(friend, null);
    actions.controller.setSelectedFriends(null);
    actions.controller.requestSender.refresh();
  }

  @Override
  public void onDeclined() {
    actions.controller.searchQuery(null);
  }
}
