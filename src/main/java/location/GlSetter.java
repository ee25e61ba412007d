package location;

import android.os.Handler;

import java.util.Set;

import transit.MessageHandler;

/**
 * Makes the location providers of a source, and the handler that their events run on.
 */
public interface GlSetter {

  /** The names of the providers this factory makes. */
  Set getProviderNames();

  /** The named provider, reporting to the listener; null for a name it does not know. */
  BaseLocationProvider createProvider(String name, ThreadedTrackingListener listener);

  /** The names of the providers that stand in for the named one. */
  Set getRelatedProviders(String providerName);

  MessageHandler createHandler(Handler.Callback callback);
}
