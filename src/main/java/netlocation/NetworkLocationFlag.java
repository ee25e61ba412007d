package netlocation;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.googlenav.common.PreferenceReader;

import location2.LocationFix;
import location2.LocationFixBuilder;
import location2.LocationManagerProvider;

/**
 * The GPS source, first in the composite's list. It is told whether network location is off, in
 * which case it reports the network as disabled whatever the platform says.
 */
public class NetworkLocationFlag extends LocationManagerProvider implements LocationListener {

  /** Set by the user to keep network location off. */
  private static final String DISABLED_PREF = "NetworkLocationDisabled";

  /** Least time between updates, in milliseconds. */
  private static final long MIN_TIME_MS = 1000;

  private final boolean networkDisabled;

  public NetworkLocationFlag(boolean networkDisabled) {
    super(true);
    this.networkDisabled = networkDisabled;
  }

  /** Whether the user has turned network location off in the app's preferences. */
  public static boolean isDisabledByPref() {
    return PreferenceReader.getBoolean(DISABLED_PREF, false);
  }

  @Override
  public String getName() {
    return LocationManager.GPS_PROVIDER;
  }

  @Override
  public boolean isNetworkEnabled() {
    return !networkDisabled && super.isNetworkEnabled();
  }

  @Override
  protected void startUpdates() {
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0, this,
        Looper.getMainLooper());
  }

  @Override
  protected void stopUpdates() {
    locationManager.removeUpdates(this);
  }

  @Override
  public LocationFix getLocation() {
    return lastFix;
  }

  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
      notifyListeners(new LocationFixBuilder().setFromLocation(location).build());
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }
}
