/*
 * Runs after the request to enable location finishes: it logs whether location is now on, then
 * refreshes the friend model's alerts through the wizard listener's owner.
 */
package com.google.googlenav.friend;

import app.layer.ViewLogger;
import location.LocationSettings;
import location.LocationSettingsCallback;

class ConsentCallback implements LocationSettingsCallback {

  final FriendWizardListener parent;

  ConsentCallback(FriendWizardListener parent) {
    this.parent = parent;
  }

  @Override
  public void onComplete() {
    ViewLogger.logChoice(LocationSettings.isEnabled());
    parent.owner.friendModel.refreshAlerts();
  }
}
