package com.google.android.maps.dalrorio.app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.dalrorio.DalroRioLocation;

/**
 * Keeps the destination activity's location current: each fix becomes its last known location
 * and refreshes the destinations.
 */
class LocationListenerImpl implements LocationListener {
  final DestinationActivity activity;

  LocationListenerImpl(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocationChanged(Location location) {
    activity.lastKnownLocation = new DalroRioLocation(location);
    activity.refreshDestinations();
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }
}
