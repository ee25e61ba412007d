/*
 * Gates the location stream and can seed it with cached system fixes. Network fixes are dropped
 * while GPS counts as active, meaning GPS was enabled or produced a fix and its last reported
 * status was available. Enable and disable events track whether GPS and network are on, which
 * decides which last known fixes requestLocation reads; those fixes go straight to the sink,
 * skipping this class's filter and enabled check.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.google.googlenav.common.Clock;

import transit.ClientParams;
import transit.ScalableClock;

/**
 * Provider that loads the last known locations posted by the GPS and the network providers.
 */
public class LastKnownLocationProvider extends BaseLocationProvider {
  private final Clock clock;
  private final LocationManager locationManager;
  private final TrackingListener sink;

  private boolean gpsAvailable;
  private boolean networkAvailable;

  /**
   * Starting unavailable keeps isGpsActive false until a GPS fix or an available GPS status
   * arrives.
   */
  int status = LocationProvider.TEMPORARILY_UNAVAILABLE;

  public LastKnownLocationProvider(TrackingListener sink, Context context, Clock clock) {
    // Events for "gps" or "network" never match this name, so they do not change the enabled flag;
    // only start and stop do.
    super("base_location_provider", sink);
    this.sink = sink;
    this.clock = clock;
    this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public void onLocation(TrackedLocation tracked) {

    if (tracked.getSource() == LocationSource.NETWORK && isGpsActive()) {
      // Network locations are dropped while GPS is active.
      return;
    } else if (tracked.getSource() == LocationSource.GPS) {
      // A GPS fix counts as proof that GPS works even without an enable event or status update.
      gpsAvailable = true;
      status = LocationProvider.AVAILABLE;
    }

    super.onLocation(tracked);
  }

  boolean isGpsActive() {
    return gpsAvailable && status == LocationProvider.AVAILABLE;
  }

  @Override
  public void onStatusChanged2(String tag, String provider, int status) {
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      // GPS status is recorded even while disabled, although the base class forwards it only when
      // enabled.
      this.status = status;
    }

    super.onStatusChanged2(tag, provider, status);
  }

  @Override
  public void onProviderEnabled2(String tag, String provider) {
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      gpsAvailable = true;
    } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
      networkAvailable = true;
    }

    super.onProviderEnabled2(tag, provider);
  }

  @Override
  public void onProviderDisabled2(String tag, String provider) {
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      gpsAvailable = false;
    } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
      networkAvailable = false;
    }

    super.onProviderDisabled2(tag, provider);
  }

  private void loadLastKnownLocations() {
    // Skipped when running on a ScalableClock.
    if (!(clock instanceof ScalableClock)) {
      long currentTime = clock.currentTimeMillis();
        Location gpsLocation = gpsAvailable ? locationManager.getLastKnownLocation(
          LocationManager.GPS_PROVIDER) : null;
        // For example, with a fixup interval of 10000 ms a GPS fix taken 4000 ms ago is sent and
        // one taken 12000 ms ago is not.
        if (gpsLocation != null
          && currentTime - gpsLocation.getTime() < GpsFixupProvider.getFixupInterval()) {
          TrackedLocation tracked = new TrackedLocation(gpsLocation);
          tracked.setSource(LocationSource.GPS);
          sink.onLocation(tracked);
        }

      // Read only after a network enable event; both fixes may be sent, GPS first.
      Location networkLocation = networkAvailable ? locationManager.getLastKnownLocation(
        LocationManager.NETWORK_PROVIDER) : null;
      if (networkLocation != null && currentTime - networkLocation.getTime() < 
        getNetworkMaxAge()) {
        TrackedLocation tracked = new TrackedLocation(networkLocation);
        tracked.setSource(LocationSource.NETWORK);
        sink.onLocation(tracked);
      }
    }
  }
  
  private static long getNetworkMaxAge() {
    return ClientParams.get().networkMaxAge;
  }

  @Override
  public void start() {
    if (!isEnabled())
      super.start();
  }
  
  @Override
  public void requestLocation() {
    loadLastKnownLocations();
  }

}
