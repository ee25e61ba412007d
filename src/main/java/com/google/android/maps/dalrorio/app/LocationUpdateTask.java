package com.google.android.maps.dalrorio.app;

import location.ExtendedLocation;

/**
 * Delivers one fix to onLocationUpdate on the handler's thread.
 */
class LocationUpdateTask implements Runnable {

  final LocationListenerAdapter listener;
  final ExtendedLocation location;
  
  LocationUpdateTask(LocationListenerAdapter listener, ExtendedLocation location) {
    this.listener = listener;
    this.location = location;
  }
  
  @Override
  public void run() {
    listener.controller.onLocationUpdate(location);
  }

}
