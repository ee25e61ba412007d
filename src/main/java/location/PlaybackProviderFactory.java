/*
 * Builds the provider set for log playback. It takes the default ServiceSource's providers, drops
 * those the playback signal provider replays, and adds the playback provider itself. A request for
 * that name creates a PlaybackSignalProvider driven by the log iterator and the scalable clock.
 * Every other name, and every related-provider lookup, goes to the default factory. Handlers run
 * on a new background thread through a ScaledHandler tied to the same clock.
 */
package location;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import logging.LogIterator;
import playback.PlaybackSignalProvider;
import transit.MessageHandler;
import transit.ScalableClock;
import transit.ScaledHandler;

/**
 * Factory that adds a playback signal provider to the default providers.
 */
public final class PlaybackProviderFactory implements GlSetter {

    private final ImmutableSet providerNames;
    private final Context context;
    private final LogIterator config;
    private final ScalableClock timeSource;
    private final ServiceSource defaultFactory;

    public PlaybackProviderFactory(Context context, LogIterator config, ScalableClock timeSource) {
        this.defaultFactory = new ServiceSource(context, timeSource);
        this.context = Preconditions.checkNotNull(context);
        this.config = Preconditions.checkNotNull(config);
        this.timeSource = Preconditions.checkNotNull(timeSource);

        final ImmutableSet.Builder builder = ImmutableSet.builder();
        final Set names = defaultFactory.getProviderNames();
        // Default names the log replays are dropped and the playback provider is added.
        // The set is fixed at construction.
        for (String name : (Set<String>) names) {
            if (!PlaybackSignalProvider.REPLAYED_PROVIDERS.contains(name)) {
                builder.add(name);
            }
        }
        // The set is built once and is immutable, so getProviderNames returns the same instance on
        // every call.
        builder.add("playback_signal_provider");
        providerNames = builder.build();
    }

    @Override
	public Set getProviderNames() {
        return providerNames;
    }

    @Override
	public BaseLocationProvider createProvider(String name,
                                                  ThreadedTrackingListener listener) {
        // The name comparison is exact; any other string, including an unknown one, is delegated
        // to the default factory.
        return name.equals("playback_signal_provider")
                ? new PlaybackSignalProvider(
                listener, context, config, timeSource)
                : defaultFactory.createProvider(name, listener);
    }

    @Override
	public Set getRelatedProviders(String providerName) {
        return defaultFactory.getRelatedProviders(providerName);
    }

    @Override
    public MessageHandler createHandler(Handler.Callback callback) {
        // Each call starts its own thread; getLooper waits until that thread's looper exists.
        HandlerThread backgroundThread = new HandlerThread("RideAboutPlaybackThread");
        backgroundThread.start();

        Looper backgroundThreadLooper = backgroundThread.getLooper();

        // Scaling by the same clock keeps delayed messages in step with the playback's time scale.
        return new ScaledHandler(timeSource, backgroundThreadLooper, callback);
    }
}
