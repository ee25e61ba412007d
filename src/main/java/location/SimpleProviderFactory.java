/*
 * Offers no location providers: the name and related sets are empty, and createProvider returns
 * null for any label. Only createHandler does real work, returning a HandlerWrapper on a new
 * background thread.
 */
package location;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import transit.HandlerWrapper;
import transit.MessageHandler;

public class SimpleProviderFactory implements GlSetter {

    @Override
    public Set getProviderNames() {
        return ImmutableSet.of();
    }

    @Override
    public BaseLocationProvider createProvider(String label,ThreadedTrackingListener listener) {
        return null;
    }

    @Override
    public Set getRelatedProviders(final String providerName) {
        return ImmutableSet.of();
    }

    @Override
    public MessageHandler createHandler(Handler.Callback callback) {
        // Each call starts a new thread; getLooper blocks until its looper is ready.
        HandlerThread backgroundThread = new HandlerThread("RideAboutLocationThread");
        backgroundThread.start();

        Looper backgroundThreadLooper = backgroundThread.getLooper();
        return new HandlerWrapper(backgroundThreadLooper, callback);
    }
}
