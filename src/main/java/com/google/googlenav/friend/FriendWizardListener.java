/*
 * Answers the location consent dialog from FriendMenuHandler.showConfirmation: yes asks
 * LocationSettings to enable location and lets ConsentCallback refresh alerts; no stores wifi as
 * not allowed and refreshes alerts; cancel only logs.
 */
package com.google.googlenav.friend;

import app.layer.ViewLogger;
import location.LocationSettings;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class FriendWizardListener implements ConfirmationListener {
  final FriendMenuHandler owner;

  FriendWizardListener(FriendMenuHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onPositive(boolean done) {
    ViewLogger.logWaitInfo();
    LocationSettings.requestEnable(new ConsentCallback(this));
  }

  @Override
  public void onNegative(boolean done) {
    ViewLogger.logDirections();
    owner.friendStore.setWifiAllowed(Boolean.FALSE, true);
    owner.friendModel.refreshAlerts();
  }

  @Override
  public void onCancel(boolean done) {
    ViewLogger.logCancel();
  }
}
