package com.google.android.maps.rideabout.app;

/**
 * Makes the flow that readies spoken guidance; NavigationService keeps the one it gets.
 */
class DispatcherProvider {
  static NavigationFlow get() {
    return new NavigationFlow();
  }
}
