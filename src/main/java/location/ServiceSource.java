package location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.collect.ImmutableSet;
import com.google.googlenav.common.Clock;

import java.util.Set;

import transit.HandlerWrapper;
import transit.MessageHandler;

/**
 * The device's own location providers, GPS and network, read from the platform's location
 * manager.
 */
public class ServiceSource implements GlSetter {

  private final Context context;
  private final Clock clock;

  public ServiceSource(Context context, Clock clock) {
    this.context = context;
    this.clock = clock;
  }

  @Override
  public Set getProviderNames() {
    return ImmutableSet.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
  }

  @Override
  public BaseLocationProvider createProvider(String name, ThreadedTrackingListener listener) {
    if (LocationManager.GPS_PROVIDER.equals(name)) {
      return new GpsLocationProvider(listener, context, clock);
    } else if (LocationManager.NETWORK_PROVIDER.equals(name)) {
      return new NetworkLocationProvider(listener, context, clock);
    }
    return null;
  }

  /** No provider stands in for another here. */
  @Override
  public Set getRelatedProviders(String providerName) {
    return ImmutableSet.of();
  }

  @Override
  public MessageHandler createHandler(Handler.Callback callback) {
    HandlerThread thread = new HandlerThread("RideAboutLocationThread");
    thread.start();
    return new HandlerWrapper(thread.getLooper(), callback);
  }
}
