/*
 * Supplies the last fix of the composite location provider as an Android Location that carries
 * only a latitude and a longitude.
 */
package com.google.googlenav.android;

import android.location.Location;

import locator.LocationSupplier;
import location2.CompositeLocationProvider;
import location2.LocationFix;
import location2.LocationProvider;

/**
 * Android implementation of a LocationSupplier backed by the location provider.
 */
class LocationSource implements LocationSupplier {
  final AndroidState outer;

  LocationSource(AndroidState outer) {
    this.outer = outer;
  }

  @Override
  public Location getLocation() {
    LocationProvider provider = CompositeLocationProvider.getInstance();
    // Null means no location: it is returned when no provider exists, when it is disabled, or when
    // it has no fix yet.
    if (provider == null || !provider.isEnabled()) {
      return null;
    }
    LocationFix fix = provider.getLastFix();
    if (fix == null) {
      return null;
    }
    // Only the two coordinates are set; the other fields of the new Location keep their defaults.
    Location loc = new Location("GoogleLocationProvider");
    loc.setLatitude(fix.getLatitude());
    loc.setLongitude(fix.getLongitude());
    return loc;
  }
}
