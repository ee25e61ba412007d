package com.google.googlenav.friend;

import geo.GeoPoint;
import geometry.Bounds;

/**
 * An immutable snapshot of one reading. It can only be constructed within this package.
 */
public class LocationFix {
  /** Location of the fix. */
  public final GeoPoint location;

  /** Name of the provider of the fix. */
  public final String provider;

  /** Accuracy of the fix. */
  public final int accuracy;

  /** Bounds reported with the fix. */
  public final Bounds source;

  LocationFix(GeoPoint location, String provider, int accuracy, Bounds source) {
    this.location = location;
    this.provider = provider;
    this.accuracy = accuracy;
    this.source = source;
  }
}
