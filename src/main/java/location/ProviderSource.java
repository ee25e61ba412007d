package location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The location providers of a factory, started and stopped together, and the flags that the
 * tracker keeps about them. Provider events reach the registered listeners on the factory's
 * handler thread.
 */
public class ProviderSource {

  private final GlSetter factory;
  private final ThreadedLocationProvider dispatcher;
  private final List<BaseLocationProvider> providers = new ArrayList<BaseLocationProvider>();
  private final Map<String, Boolean> flags = new HashMap<String, Boolean>();

  public ProviderSource(GlSetter factory) {
    this.factory = factory;
    this.dispatcher = new ThreadedLocationProvider(factory, true);
  }

  /** Hands the events of every provider of the factory to the listener. */
  public void register(TrackingListener listener) {
    for (String name : (Set<String>) factory.getProviderNames()) {
      dispatcher.addListener(name, listener);
    }
  }

  /** Creates and starts the factory's providers. */
  public synchronized void start() {
    if (!providers.isEmpty()) {
      return;
    }
    for (String name : (Set<String>) factory.getProviderNames()) {
      BaseLocationProvider provider = factory.createProvider(name, dispatcher);
      if (provider != null) {
        providers.add(provider);
        provider.start();
      }
    }
  }

  /** Stops the providers and ends the handler thread; the source is not started again. */
  public synchronized void stop() {
    for (BaseLocationProvider provider : providers) {
      provider.stop();
    }
    providers.clear();
    dispatcher.shutdown();
  }

  /** The flag, false when it was never set. */
  public synchronized boolean getBoolean(String key) {
    Boolean value = flags.get(key);
    return value != null && value.booleanValue();
  }

  public synchronized void putBoolean(String key, boolean value) {
    flags.put(key, Boolean.valueOf(value));
  }
}
