/*
 * Carries a fix from onLocationChanged through the handler queue to onLocationUpdate, which adds
 * the distance traveled and, if the provider is accepted, makes it current.
 */
package com.google.android.maps.dalrorio.app;

import app.dalrorio.DalroRioLocation;

class LocationUpdateTask implements Runnable {

  final LocationListenerAdapter listener;
  final DalroRioLocation location;
  
  LocationUpdateTask(LocationListenerAdapter listener, DalroRioLocation location) {
    this.listener = listener;
    this.location = location;
  }
  
  @Override
  public void run() {
    listener.controller.onLocationUpdate(location);
  }

}
