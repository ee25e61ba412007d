package location2;

import android.location.Location;
import android.os.Bundle;

import com.google.common.base.Objects;

import geo.GeoPoint;
import geometry.Bounds;

import java.util.Date;

/**
 * A LocationFix is a normal Android {@link Location} with
 * an extra {@link GeoPoint}.
 */
public final class LocationFix extends Location {
  private GeoPoint point;
  private Bounds bounds;
  private boolean timeSet;

  /**
   * Only the builder constructs fixes; the has-flags decide which optional Location fields are
   * set, so unset ones keep reporting hasX() false.
   */
  LocationFix(LocationFixBuilder builder) {
    super(builder.provider);
    if (builder.hasAccuracy) {
      super.setAccuracy(builder.accuracy);
    }
    if (builder.hasAltitude) {
      super.setAltitude(builder.altitude);
    }
    if (builder.hasBearing) {
      super.setBearing(builder.bearing);
    }
    super.setLatitude(builder.latitude);
    super.setLongitude(builder.longitude);
    if (builder.hasSpeed) {
      super.setSpeed(builder.speed);
    }
    if (builder.hasTime) {
      super.setTime(builder.time);
    }
    // Location has no has-flag for time, so it is tracked here; equals and
    // LocationFixBuilder.setFromFix rely on it.
    timeSet = builder.hasTime;
    // The super setters are called directly because the overrides below throw.
    super.setExtras(builder.extras);
    this.point = builder.point;
    this.bounds = builder.bounds;
  }

  /**
   * Utility method for retrieving the accuracy of the provided fix.
   *
   * @param fix The fix to get the accuracy of
   * @return the accuracy of the provided fix as an integer in meters, or
   *         99999 if none is provided
   */
  public static int accuracyOf(Location fix) {
    // Returns 99999 when unknown; the value is truncated, so 12.7 m becomes 12.
    return (fix == null || !fix.hasAccuracy()) ? 99999 : (int) fix.getAccuracy();
  }

  public static int bearingOf(Location fix) {
    // Returns -1 when the fix or its bearing is missing; the value is truncated toward zero.
    return (fix == null || !fix.hasBearing()) ? -1 : (int) fix.getBearing();
  }

  /**
   * Returns the point of the provided LocationFix, or null if it is null.
   */
  public static GeoPoint pointOf(LocationFix fix) {
    return (fix == null) ? null : fix.getPoint();
  }

  public static int speedOf(Location fix) {
    // Returns -1 when the fix or its speed is missing.
    return ((fix == null) || !fix.hasSpeed()) ? -1 : (int) fix.getSpeed();
  }

  public static Bounds boundsOf(Location fix) {
    // A plain Location never has bounds here, only a LocationFix does.
    return fix == null || !(fix instanceof LocationFix)
        ? null
        : ((LocationFix) fix).getBounds();
  }

  public GeoPoint getPoint() {
    return point;
  }

  public Bounds getBounds() {
    return bounds;
  }

  public boolean hasBounds() {
    return bounds != null;
  }

  public boolean hasTime() {
    return timeSet;
  }

  @Override
  public int hashCode() {
    // Fields are truncated to int before mixing, so equal fixes always hash equally while values
    // that differ only in fractions share hash codes.
    return ((((((Objects.hashCode(point, bounds, getProvider(), getExtras()) + 31) * 31
        + (int) getAccuracy()) * 31
        + (int) getTime()) * 31
        + (int) getBearing()) * 31
        + (int) getAltitude()) * 31
        + (int) getSpeed());
  }

  /**
   * equals() compares all members including {@link Location} members.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof LocationFix)) {
      return false;
    }
    LocationFix other = (LocationFix) obj;

    if (!Objects.equal(other.getPoint(), getPoint())) {
      return false;
    }
    if (!Objects.equal(other.getBounds(), getBounds())) {
      return false;
    }
    // Unset fields are equal to each other whatever value they hold; a set field never equals an
    // unset one.
    if (!sameDouble(other.hasAccuracy(), other.getAccuracy(), hasAccuracy(), getAccuracy())) {
      return false;
    }
    if (!sameDouble(other.hasAltitude(), other.getAltitude(), hasAltitude(), getAltitude())) {
      return false;
    }
    if (!sameDouble(other.hasBearing(), other.getBearing(), hasBearing(), getBearing())) {
      return false;
    }
    if (!Objects.equal(other.getExtras(), getExtras())) {
      return false;
    }
    // Latitude and longitude are always compared as set values.
    if (!sameDouble(true, other.getLatitude(), true, getLatitude())) {
      return false;
    }
    if (!sameDouble(true, other.getLongitude(), true, getLongitude())) {
      return false;
    }
    if (!Objects.equal(other.getProvider(), getProvider())) {
      return false;
    }
    if (!sameDouble(other.hasSpeed(), other.getSpeed(), hasSpeed(), getSpeed())) {
      return false;
    }
    // Time uses its own flag, so a fix built without time differs from one with time 0.
    if (!sameLong(other.hasTime(), other.getTime(), hasTime(), getTime())) {
      return false;
    }
    return true;
  }

  private boolean sameLong(boolean hasA, long a, boolean hasB, long b) {
    if (hasA) {
      return hasB && a == b;
    } else {
      return !hasB;
    }
  }

  private boolean sameDouble(boolean hasA, double a, boolean hasB, double b) {
    if (hasA) {
      // Compares with ==, so a NaN value never equals itself.
      return hasB && a == b;
    } else {
      return !hasB;
    }
  }

  /**
   * toString omits the level when no bounds are set.
   */
  @Override
  public String toString() {
    String bstring = bounds == null ? "" : ", level: " + bounds;
    return "LocationFix[source=" + getProvider() + ", point=" + point + ", accuracy="
          + getAccuracy() + ", speed=" + getSpeed() + ", heading=" + getBearing()
          + ", time=" + new Date(getTime()) + bstring + "]";
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setAccuracy(float accuracy) {
    // Construction goes through the super setters, so these overrides only block changes after
    // build.
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setAltitude(double altitude) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setBearing(float bearing) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setExtras(Bundle extras) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setLatitude(double latitude) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setLongitude(double longitude) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setProvider(String provider) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setSpeed(float speed) {
    throw new UnsupportedOperationException();
  }

  /**
   * Prevents modification of the {@link Location} members of this {@link LocationFix}.
   */
  @Override
  public void setTime(long time) {
    throw new UnsupportedOperationException();
  }
}
