/*
 * Posted when the GPS provider is disabled; it re-derives location readiness from source
 * availability and a known location.
 */
package com.google.android.maps.dalrorio.app;

class ProviderDisabledTask implements Runnable {

  final LocationListenerAdapter controller;
  
  ProviderDisabledTask(LocationListenerAdapter controller) {
    this.controller = controller;
  }
  
  @Override
  public void run() {
    // The first controller is the adapter, and the second is its NavigationController.
    controller.controller.updateLocationReady();
  }

}
