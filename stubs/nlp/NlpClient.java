// Stands in for the client of the maker's network location library. It hands on to the
// platform's network provider; the library's own serialized fix format is not rebuilt, so
// serialize gives no bytes.
package nlp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class NlpClient {

  private final LocationManager locationManager;
  private final LocationListener listener;
  private final Looper looper;
  private final long intervalMs;
  private int priority;

  /**
   * @param periodSeconds the update period
   */
  public NlpClient(Context context, int priority, LocationListener listener, boolean enforced,
      Looper looper, int periodSeconds) {
    this(context, periodSeconds * 1000L, listener, looper);
    this.priority = priority;
  }

  public NlpClient(Context context, long intervalMs, LocationListener listener, Looper looper) {
    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    this.listener = listener;
    this.looper = looper;
    this.intervalMs = intervalMs;
    request();
  }

  private void request() {
    locationManager.requestLocationUpdates(
        LocationManager.NETWORK_PROVIDER, intervalMs, 0f, listener, looper);
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void stop() {
    locationManager.removeUpdates(listener);
  }

  public byte[] serialize(Location fix) {
    return null;
  }
}
