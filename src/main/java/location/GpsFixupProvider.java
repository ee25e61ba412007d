/*
 * Filters and normalizes GPS fixes before they reach the next listener, and keeps a watchdog that
 * reports whether fixes are still arriving. Each accepted fix marks the status available, restarts
 * a delayed FixupRunnable on the sink's handler, raises its accuracy to a floor and removes an
 * implausible speed. If the runnable fires first, it sets the shared state field back to
 * temporarily unavailable. Status reports go through the base class, so they reach the sink only
 * while this provider is enabled.
 */
package location;

import android.location.LocationManager;
import android.location.LocationProvider;

import transit.ClientParams;
import transit.MessageHandler;

public class GpsFixupProvider extends BaseLocationProvider {
  int state = LocationProvider.TEMPORARILY_UNAVAILABLE;
  private final MessageHandler scheduler;

  public GpsFixupProvider(ThreadedTrackingListener sink) {
    super("gps_fixup_provider", sink);
    scheduler = sink.getHandler();
  }

  @Override
  public void onLocation(TrackedLocation location) {
    // A fix whose accuracy is worse than the maximum is dropped without restarting the timer, so
    // the watchdog can still fire; a fix with no accuracy passes.
    if (location.hasAccuracy() && Float.compare(location.getAccuracy(), getMaxAccuracy()) > 0) {
      return;
    }

    if (state != LocationProvider.AVAILABLE) {
      state = LocationProvider.AVAILABLE;
      onStatusChanged2("gps_fixup_provider", LocationManager.GPS_PROVIDER, state);
    }

    // Removing before posting keeps a single pending callback, so the interval always counts from
    // the latest accepted fix.
    cancelFixup();
    scheduleFixup();

    TrackedLocation fixedup = new TrackedLocation(location);
    clampAccuracy(fixedup);
    clampSpeed(fixedup);
    super.onLocation(fixedup);
  }

  private void cancelFixup() {
    scheduler.removeCallbacks(fixupRunnable);
  }

  private void scheduleFixup() {
    scheduler.postDelayed(fixupRunnable, getFixupInterval());
  }

  public static long getFixupInterval() {
    return ClientParams.get().fixupInterval;
  }

  final Runnable fixupRunnable = new FixupRunnable(this);

  private void clampAccuracy(TrackedLocation tracked) {
    if (tracked.hasAccuracy()) {
      // For example, with a floor of 10 a reported accuracy of 4 becomes 10, while 25 stays 25.
      tracked.setAccuracy(
        Math.max(getAccuracyFloor(), tracked.getAccuracy()));
    }
  }

  private void clampSpeed(TrackedLocation fixedup) {
    if (fixedup.hasSpeed()
      && Float.compare(fixedup.getSpeed(), getMaxSpeed()) > 0) {
      fixedup.removeSpeed();
    }
  }

  static float getMaxSpeed() {
    return ClientParams.get().maxSpeed;
  }

  static float getMaxAccuracy() {
    return ClientParams.get().maxAccuracy;
  }

  static float getAccuracyFloor() {
    return ClientParams.get().accuracyFloor;
  }
  
}
