/*
 * Handles the answers to the GPS settings prompt. The positive answer logs and opens the system
 * location settings, a negative answer pauses without logging, and cancelling logs and then
 * pauses.
 */
package com.google.android.maps.rideabout.app;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class LocationSettingsCallback implements ConfirmationListener {
  final NavigationServiceController owner;

  LocationSettingsCallback(NavigationServiceController owner) {
    this.owner = owner;
  }

  @Override
  public void onPositive(boolean checked) {
    owner.logLocationPrompt("o");
    owner.openLocationSettings();
  }

  @Override
  public void onNegative(boolean checked) {
    owner.pause();
  }

  @Override
  public void onCancel(boolean checked) {
    owner.logLocationPrompt("b");
    owner.pause();
  }
}
