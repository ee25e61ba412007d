/*
 * Relays location updates to registered listeners and keeps the latest fix from the source
 * provider as a LocationFix snapshot. onLocationChanged first forwards the update to each
 * listener, then copies the provider's last fix into lastFix under a lock. getLastFix reads that
 * volatile field without locking. isOutsideRadius is a static distance check that does not touch
 * this state.
 */
package com.google.googlenav.friend;

import geo.GeoPoint;
import location2.LocationFixListener;
import location2.LocationProvider;

import java.util.Vector;

/**
 * Keeps track of the user's location, and makes it available for other
 * location-aware classes and views.
 */
public class FriendLocationTracker implements LocationFixListener {
  /**
   * Guards building and assigning lastFix, so concurrent updates do not interleave.
   */
  private final Object lock = new Object();

  /**
   * volatile so that getLastFix, which takes no lock, sees the latest assignment; it is null until
   * a non-null fix arrives.
   */
  private volatile LocationFix lastFix;

  private Vector listeners = new Vector();

  public void addListener(LocationFixListener listener) {
    listeners.addElement(listener);
  }

  public void removeListener(LocationFixListener listener) {
    listeners.removeElement(listener);
  }

  @Override
  public void onLocationChanged(GeoPoint point, LocationProvider source) {
    // Listeners are notified before lastFix is replaced, so a listener calling getLastFix during
    // this callback still sees the previous fix.
    for (int i = 0, size = listeners.size(); i < size; ++i) {
      LocationFixListener listener =
          (LocationFixListener) listeners.elementAt(i);
      listener.onLocationChanged(point, source);
    }
    synchronized (lock) {
      location2.LocationFix current = source.getLastFix();
      // A null fix from the provider leaves the previous lastFix in place.
      if (current != null) {
        LocationFix newFix =
            new LocationFix(current.getPoint(),
                current.getProvider(),
                location2.LocationFix.accuracyOf(current), current.getBounds());
        lastFix = newFix;
      }
    }
  }

  public LocationFix getLastFix() {
    return lastFix;
  }

  /**
   * Checks if {@code point} is outside the circle described with {@code center} as
   * its center point and a radius of {@code radiusMeters}.
   */
  public static boolean isOutsideRadius(GeoPoint point, long radiusMeters, GeoPoint center) {
    // A missing center or point counts as not outside.
    if (center == null) {
      return false;
    }
    if (point == null) {
      return false;
    }
    // A negative radius or the value 99999 also means the point is never reported as outside.
    if (radiusMeters < 0 || radiusMeters == 99999) {
      return false;
    }
    // Small radii are raised to 50; for example, 10 becomes 50 and is compared against 2500.
    if (radiusMeters < 50) {
      radiusMeters = 50; // minimum radius
    }
    // Squared distance is compared with the squared radius, which avoids a square root; for
    // example, radius 100 gives 10000, and a squared distance of 12000 returns true.
    long distance2Meters = center.distanceSquared(point);
    return distance2Meters > radiusMeters * radiusMeters;
  }

  /**
   * Source events are only forwarded to listeners; they do not change lastFix.
   */
  @Override
  public void onSourceEvent(int event, LocationProvider source) {
    for (int i = 0, size = listeners.size(); i < size; ++i) {
      ((LocationFixListener) listeners.elementAt(i)).onSourceEvent(event, source);
    }
  }
}
