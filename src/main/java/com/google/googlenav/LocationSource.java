/*
 * Records where a location comes from as a source code plus an optional name and point, and turns
 * it into a Waypoint. Code 0 comes from a place id and code 1 from a coordinate pair. Codes 2 to 4
 * come only from the int constructor, which rejects any other id.
 */
package com.google.googlenav;

import directions.Waypoint;
import geo.GeoPoint;

/**
 * A location given by name, by coordinates or by a source id.
 */
public class LocationSource {
  private final String name;
  private final GeoPoint point;
  private final int source;

  public LocationSource(String placeId) {
    this(placeId, 0, 0, 0);
  }

  public LocationSource(int latE6, int lngE6) {
    this(null, latE6, lngE6, 1);
  }

  public LocationSource(int sourceId) {
    this(null, 0, 0, sourceId);
    // The check runs after the delegated constructor has set the fields, but an invalid id still
    // throws before the caller gets the object.
    if (sourceId != 2
        && sourceId != 4
        && sourceId != 3) {
      throw new IllegalArgumentException("Invalid source: " + sourceId);
    }
  }

  private LocationSource(String placeId, int latE6, int lngE6, int source) {
    this.name = placeId;
    this.point = new GeoPoint(latE6, lngE6);
    this.source = source;
  }

  public String getName() {
    return name;
  }

  public GeoPoint getPoint() {
    return point;
  }

  public int getSource() {
    return source;
  }

  /**
   * Source 4 matches no case and yields null. Source 1 passes a null name, since the coordinate
   * constructor never sets one.
   */
  public Waypoint toSource() {
    Waypoint gpsource = null;
    switch(source) {
    case 0:
      gpsource = Waypoint.fromName(name, null);
      break;
    case 1:
      gpsource = Waypoint.fromName(name, point);
      break;
    case 2:
      gpsource = Waypoint.currentLocation();
      break;
    case 3:
      gpsource = Waypoint.fromPoint(point, null);
      break;
    }

    return gpsource;
  }

}
