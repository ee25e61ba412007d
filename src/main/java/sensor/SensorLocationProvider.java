package sensor;

import android.content.Context;
import android.location.Location;

import location2.LocationFixBuilder;
import location2.LocationProviderBackend;
import location2.NetworkLocationProvider;

/**
 * The network source of the newer location provider, whose fixes also tell the indoor level they
 * were measured on.
 */
public class SensorLocationProvider extends NetworkLocationProvider {

  public SensorLocationProvider(Context context, LocationProviderBackend requester) {
    super(context, requester);
  }

  @Override
  protected void handleLocation(Location location) {
    if (location != null) {
      reportFix(new LocationFixBuilder().setFromLocation(location)
          .setBounds(extractLevel(location)).build());
    }
  }
}
