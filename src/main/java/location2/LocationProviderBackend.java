package location2;

import android.location.Location;
import android.location.LocationListener;

/**
 * Backend of a LocationProvider, providing location fixes.
 */
public interface LocationProviderBackend {
  /**
   * Starts delivering fixes to the listener; enforced is passed on to the backend.
   */
  public void start(boolean enforced, LocationListener listener);
  public void stop();
  public byte[] serialize(Location fix);
}
