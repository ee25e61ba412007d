/*
 * Runs when no accepted fix has restarted the GpsFixupProvider timer within the fixup interval,
 * marking GPS temporarily unavailable and reporting that status.
 */
package location;

import android.location.LocationManager;
import android.location.LocationProvider;

class FixupRunnable implements Runnable {
  final GpsFixupProvider provider;

  FixupRunnable(GpsFixupProvider provider) {
    this.provider = provider;
  }

  @Override
  public void run() {
    provider.state = LocationProvider.TEMPORARILY_UNAVAILABLE;
    provider.onStatusChanged2("gps_fixup_provider", LocationManager.GPS_PROVIDER,
      provider.state);
  }
}
