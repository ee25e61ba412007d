package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

/**
 * Receives the user's actions in the check-in dialog.
 */
interface CheckInCallbacks {

  void onSearchCleared();

  void onSearch(String query);

  void onShowLocations();

  void onCheckinSelected(CheckinInfo checkinInfo);

  void onPickFriends();

  void onCheckInClicked();

  void onConfirmClicked();

  void onUpdateFriend();

  void onSearchRequested(String query);

  void onSettingChanged(boolean notify);

  void onMenuRefresh();

  void onCancel();
}
