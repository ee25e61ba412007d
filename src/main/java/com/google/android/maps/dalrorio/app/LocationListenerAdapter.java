package com.google.android.maps.dalrorio.app;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import app.dalrorio.DalroRioLocation;
import app.dalrorio.FilterState;
import app.dalrorio.FixListener;

/**
 * Adapts LocationListener events to the UI thread.
 */
class LocationListenerAdapter implements FixListener {
  
  final NavigationController controller;
  
  LocationListenerAdapter(NavigationController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onLocationChanged(Location location) {
    // The cast requires the source to deliver DalroRioLocation; any other Location throws here, on
    // the caller's thread.
    DalroRioLocation fix = (DalroRioLocation) location;
    controller.postRunnable(new LocationUpdateTask(this, fix));
  }

  @Override
  public void onProviderDisabled(String provider) {
    // Re-check location readiness when the gps is disabled.
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      controller.postRunnable(new ProviderDisabledTask(this));
    }
  }

  /**
   * Enabling a provider does not re-check readiness; the next fix does that through
   * onLocationUpdate.
   */
  @Override
  public void onProviderEnabled(String provider) {
    // Do nothing.
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    // Re-check location readiness when the gps status changes.
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      controller.postRunnable(new ProviderStatusTask(this));
    }
  }

  @Override
  public void onFilteredFix(FilterState gpsStatus) {
    controller.postRunnable(new GpsStatusTask(this, gpsStatus));
  }
}
