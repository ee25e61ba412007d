package com.google.googlenav;

import geo.GeoPoint;

/**
 * A station read from a proto, as a Stop shows it.
 */
public interface ProtoView {
  GeoPoint getLocation();

  String getDetails();

  String getName();
}
