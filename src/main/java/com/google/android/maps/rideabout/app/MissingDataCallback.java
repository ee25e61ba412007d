/*
 * Handles the answers to the missing-data prompt that stop() shows. Yes logs and then restarts the
 * flow, while no or cancel first run finishSetup, which dismisses the flow, and log afterwards.
 */
package com.google.android.maps.rideabout.app;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class MissingDataCallback implements ConfirmationListener {
  final NavigationServiceController owner;

  MissingDataCallback(NavigationServiceController owner) {
    this.owner = owner;
  }

  @Override
  public void onPositive(boolean checked) {
    owner.logMissingData("y");
    owner.startFlow();
  }

  @Override
  public void onNegative(boolean checked) {
    owner.finishSetup();
    owner.logMissingData("n");
  }

  @Override
  public void onCancel(boolean checked) {
    owner.finishSetup();
    owner.logMissingData("b");
  }
}
