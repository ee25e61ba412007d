package com.google.googlenav.friend;

import layer.ConsentLog;
import location.LocationSettings;
import location.LocationSettingsCallback;

class ConsentCallback implements LocationSettingsCallback {

  final FriendWizardListener parent;

  ConsentCallback(FriendWizardListener parent) {
    this.parent = parent;
  }

  @Override
  public void onComplete() {
    ConsentLog.logResult(LocationSettings.isEnabled());
    parent.owner.friendModel.notifyFriendsChanged();
  }
}
