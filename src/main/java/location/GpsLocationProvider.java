/*
 * Bridges Android's GPS LocationListener callbacks into the TrackingListener chain. start
 * registers for GPS updates on the main looper, but only when the device lists a GPS provider, and
 * then enables itself. System enable and disable events for "gps" match this provider's name, so
 * they also toggle the enabled flag. Each fix is tagged as GPS, stamped with the injected clock's
 * time and forwarded only while enabled.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.googlenav.common.Clock;

import transit.ClientParams;

public final class GpsLocationProvider extends BaseLocationProvider implements LocationListener {
  private final LocationManager locationManager;
  private final Clock clock;

  public GpsLocationProvider(TrackingListener sink, Context context, Clock clock) {
    super("gps", sink);
    // A null clock fails here at construction rather than on the first fix.
    this.clock = Preconditions.checkNotNull(clock);
    locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public void onLocationChanged(Location location) {
    TrackedLocation tracked = new TrackedLocation(location);
    tracked.setSource(LocationSource.GPS);
    // The fix's own time is replaced by the injected clock's time, so later checks that compare
    // location times with that clock stay consistent.
    tracked.setTime(clock.currentTimeMillis());
    super.onLocation(tracked);
  }

  @Override
  public void onProviderEnabled(String provider) {
    super.onProviderEnabled2(provider, provider);
  }

  @Override
  public void onProviderDisabled(String provider) {
    super.onProviderDisabled2(provider, provider);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    super.onStatusChanged2(provider, provider, status);
  }

  @Override
  public void start() {
    // Without a GPS provider on the device, start does nothing and the provider stays disabled.
    if (!isEnabled() && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
      int updateInterval = getGpsUpdateInterval();
      Looper looper = Looper.getMainLooper();
      // A minimum distance of 0 means updates are limited only by the configured interval.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
        updateInterval, 0, this, looper);
      super.start();
    }
  }

  @Override
  public void stop() {
    if (isEnabled()) {
      super.stop();
    }
    // Removed even when the system turning GPS off has already cleared enabled.
    locationManager.removeUpdates(this);
  }

  private static int getGpsUpdateInterval() {
    return ClientParams.get().gpsUpdateInterval;
  }
}
