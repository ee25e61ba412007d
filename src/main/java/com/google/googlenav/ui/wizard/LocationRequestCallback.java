/*
 * Wraps a location listener for one request. On a fix or a source event, it clears the
 * controller's current callback and posts ResultRunnable or IndexResultRunnable with the received
 * data to the UI handler.
 */
package com.google.googlenav.ui.wizard;

import geo.GeoPoint;
import location2.LocationFixListener;
import location2.LocationProvider;

final class LocationRequestCallback implements LocationFixListener {

  final LocationRequestController controller;
  final LocationFixListener delegate;

  public LocationRequestCallback(LocationRequestController controller, LocationFixListener delegate) {
    this.controller = controller;
    this.delegate = delegate;
  }

  @Override
  public void onLocationChanged(GeoPoint location, LocationProvider service) {
    controller.currentCallback = null;
    controller.taskRunner.postRunnable(new ResultRunnable(this, location, service), false);
  }

  @Override
  public void onSourceEvent(int errorCode, LocationProvider service) {
    controller.currentCallback = null;
    controller.taskRunner.postRunnable(new IndexResultRunnable(this, errorCode, service), false);
  }
}
