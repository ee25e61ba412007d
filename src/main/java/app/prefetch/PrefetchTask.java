/*
 * Shared base for prefetch tasks. It holds the app, tile store, wifi lock and prefetch service
 * that subclasses query, and gates starting through canStart, which calls checkConditions only
 * while the task is not stopped. On stop it notifies each added Callback and then the optional
 * StopListener. Subclasses supply execute and checkConditions.
 */
package app.prefetch;

import android.net.wifi.WifiManager;

import com.google.common.collect.Lists;
import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.PrefetchType;

import java.util.Iterator;
import java.util.List;

import indoor.tiles.BaseTileStore;
import indoor.tiles.Callback;

public abstract class PrefetchTask implements Stoppable {
    protected final AnimationDelegate app;
    protected final BaseTileStore session;
    protected final WifiManager.WifiLock wifiLock;
    protected final BasePrefetcherService prefetchService;
    protected final PrefetchType prefetchInfo;
    private final List listeners;
    private final StopListener stopListener;
    /**
     * Volatile so that a stop from another thread is seen by canStart and isStopped without
     * locking.
     */
    private volatile boolean stopped;

    public PrefetchTask(final AnimationDelegate app, final BaseTileStore session,
            final WifiManager.WifiLock wifiLock, final BasePrefetcherService prefetchService,
            final PrefetchType prefetchInfo, final StopListener stopListener) {
        this.stopped = false;
        this.listeners = Lists.newArrayList();
        this.app = app;
        this.session = session;
        this.wifiLock = wifiLock;
        this.prefetchService = prefetchService;
        this.prefetchInfo = prefetchInfo;
        this.stopListener = stopListener;
    }

    @Override
    public boolean isStopped() {
        return this.stopped;
    }

    public abstract boolean execute();

    public boolean canStart() {
        // Short-circuits: a stopped task never runs checkConditions, so it sends no condition
        // report.
        return !this.isStopped() && this.checkConditions();
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public void addListener(final Callback listener) {
        this.listeners.add(listener);
    }

    @Override
    public void stop() {
        // The flag is set before callbacks run, so a listener that queries isStopped already sees
        // true; calling stop twice notifies again.
        this.stopped = true;
        final Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((Callback) iterator.next()).notifyDone();
        }
        // This is null for FullPrefetchTask, which passes no listener.
        if (this.stopListener != null) {
            this.stopListener.onStopped();
        }
    }

    public PrefetchType getPrefetchInfo() {
        return this.prefetchInfo;
    }

    protected abstract boolean checkConditions();
}
