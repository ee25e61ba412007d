/*
 * Passed to the home address entry dialog. It rereads the saved HomeAddress and, when non-empty,
 * navigates there with source index 7.
 */
package com.google.android.maps.dalrorio.app;

import app.core.Preferences;

class HomeAddressCallback implements UpdateListener {
    final DestinationActivity activity;
    HomeAddressCallback(DestinationActivity activity) {
      this.activity = activity;
    }
    @Override
    public void onUpdate() {
      String newHomeAddress = Preferences.getString(activity, "HomeAddress", null);
      if (newHomeAddress != null && !newHomeAddress.isEmpty()) {
        activity.startNavigationTo(newHomeAddress, 7);
      }
    }
  }
