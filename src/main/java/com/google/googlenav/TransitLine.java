package com.google.googlenav;

import geo.GeoPoint;

/**
 * A transit feature picked on the map or in a station view: its type key, title, location and
 * address, and the kind of request that shows it.
 */
public class TransitLine {
  private final String typeKey;
  private final String title;
  private final GeoPoint location;
  private final String address;
  private byte requestType;

  public TransitLine(String typeKey, String title, GeoPoint location, String address) {
    super(location, title, address, null, null, (byte) 0);
    this.typeKey = typeKey;
    this.title = title;
    this.location = location;
    this.address = address;
  }

  public void setRequestType(byte requestType) {
    this.requestType = requestType;
  }
}
