/*
 * Handles the three answers to the navigation disclaimer dialog and logs each one through the
 * controller. Accepting stores the checkbox value under the same preference key that startUp
 * reads, then resumes navigation. Declining or cancelling pauses it.
 */
package com.google.android.maps.rideabout.app;

import com.google.googlenav.ui.wizard.ConfirmationListener;
import transit.PrefsStorage;

class DisclaimerCallback implements ConfirmationListener {
  final NavigationServiceController owner;

  DisclaimerCallback(NavigationServiceController owner) {
    this.owner = owner;
  }

  @Override
  public void onPositive(boolean checked) {
    owner.logDisclaimer("a");
    if (checked) {
      owner.logDisclaimer("n");
    }
    PrefsStorage.putBoolean(owner.activity, "ShowTransitNavDisclaimer",
        checked);
    owner.resumeNavigation();
  }

  @Override
  public void onNegative(boolean checked) {
    owner.logDisclaimer("d");
    owner.pause();
  }

  @Override
  public void onCancel(boolean checked) {
    owner.logDisclaimer("b");
    owner.pause();
  }
}
