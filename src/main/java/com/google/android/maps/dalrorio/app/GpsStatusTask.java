/*
 * Carries a FilterState from onFilteredFix through the controller's handler queue to
 * updateGpsStatus, which copies its orientation and speed into bearing and speed.
 */
package com.google.android.maps.dalrorio.app;

import app.dalrorio.FilterState;

class GpsStatusTask implements Runnable {

  final LocationListenerAdapter listener;
  final FilterState gpsStatus;
  
  GpsStatusTask(LocationListenerAdapter listener, FilterState gpsStatus) {
    this.listener = listener;
    this.gpsStatus = gpsStatus;
  }
  
  @Override
  public void run() {
    listener.controller.updateGpsStatus(gpsStatus);
  }

}
