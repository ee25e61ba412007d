package com.google.android.maps.rideabout.app;

import android.os.Binder;

/**
 * Binder handed to clients of the {@link NavigationService}; clients run in the same process and
 * reach the service itself through it.
 */
class NavigationBinder extends Binder {
  private final NavigationService service;

  NavigationBinder(NavigationService service) {
    this.service = service;
  }

  NavigationService getService() {
    return service;
  }
}
