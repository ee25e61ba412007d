package location2;

import android.location.Location;
import android.os.Bundle;

import geo.GeoPoint;
import geometry.Bounds;

/**
 * Builds {@link LocationFix} object.
 */
@SuppressWarnings("hiding")
public class LocationFixBuilder {
  boolean hasAccuracy = false;
  boolean hasAltitude = false;
  boolean hasBearing = false;
  boolean hasSpeed = false;
  boolean hasTime = false;

  float accuracy;
  double altitude;
  Bounds bounds;
  float bearing;
  Bundle extras;
  double latitude;
  double longitude;
  GeoPoint point;
  String provider;
  float speed;
  long time;

  public LocationFixBuilder() {}

  public LocationFixBuilder setAccuracy(float accuracy) {
    this.accuracy = accuracy;
    this.hasAccuracy = true;

    return this;
  }

  public LocationFixBuilder setAltitude(double altitude) {
    this.altitude = altitude;
    this.hasAltitude = true;

    return this;
  }

  public LocationFixBuilder setBearing(float bearing) {
    this.bearing = bearing;
    this.hasBearing = true;

    return this;
  }

  public LocationFixBuilder setExtras(Bundle extras) {
    this.extras = extras;

    return this;
  }

  /**
   * Will always set both latitude and longitude, and also set point with
   * a GeoPoint built from that lat/lng.
   */
  public LocationFixBuilder setLatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // GeoPoint holds integer microdegrees, truncated toward zero: 37.4219999 gives 37421999 and
    // -122.0840575 gives -122084057.
    this.point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));

    return this;
  }

  public LocationFixBuilder setProvider(String provider) {
    this.provider = provider;

    return this;
  }

  public LocationFixBuilder setSpeed(float speed) {
    this.speed = speed;
    this.hasSpeed = true;

    return this;
  }

  public LocationFixBuilder setTime(long time) {
    this.time = time;
    this.hasTime = true;

    return this;
  }

  /**
   * The indoor level of the fix; it carries no position, so the point stays as it is.
   */
  public LocationFixBuilder setBounds(Bounds bounds) {
    this.bounds = bounds;

    return this;
  }

  public LocationFixBuilder setPoint(GeoPoint point) {
    this.point = point;
    // Latitude and longitude are recomputed from the point, so whichever of setLatLng or setPoint
    // runs last decides the position.
    this.latitude = point.getLatitudeE6() / 1E6;
    this.longitude = point.getLongitudeE6() / 1E6;

    return this;
  }

  public LocationFixBuilder setFromLocation(Location location) {
    if (location != null) {
      copyFromLocation(location);
      setExtras(location.getExtras());
      // Time is always copied from a Location, even when unset there, while setFromFix copies it
      // only when the fix has one.
      setBounds(LocationFix.boundsOf(location));
      setTime(location.getTime());
    }
    return this;
  }

  public LocationFixBuilder setFromFix(LocationFix fix) {
    // A null fix leaves the builder unchanged.
    if (fix != null) {
      copyFromLocation(fix);
      setExtras(fix.getExtras());
      setBounds(fix.getBounds());
      if (fix.hasTime()) {
        setTime(fix.getTime());
      }
    }
    return this;
  }

  // Copies the fields shared by all Location objects.
  private void copyFromLocation(Location location) {
    if (location.hasAccuracy()) {
      setAccuracy(location.getAccuracy());
    }
    if (location.hasAltitude()) {
      setAltitude(location.getAltitude());
    }
    if (location.hasBearing()) {
      setBearing(location.getBearing());
    }
    setLatLng(location.getLatitude(), location.getLongitude());
    setProvider(location.getProvider());
    if (location.hasSpeed()) {
      setSpeed(location.getSpeed());
    }
  }

  /**
   * Marks the time as not set.
   */
  public LocationFixBuilder clearTime() {
    // The stored time value is kept but not used by build.
    this.hasTime = false;
    return this;
  }

  public LocationFix build() {
    // point is set only by setLatLng or setPoint, so a position is required.
    if (point == null) {
      throw new IllegalStateException("latitude and longitude must be set");
    }
    return new LocationFix(this);
  }
}
