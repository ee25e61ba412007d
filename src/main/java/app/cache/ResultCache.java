package app.cache;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.LinkedLruMap;

import mapmodel.FeatureIterator;
import tiledata.LabelFeature;
import model.LayerSource;
import tiledata.MapContext;
import map.MapHost;
import vector.PointOverlayItem;

import indoor.tiles.TileListener;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreListener;
import indoor.tiles.TileStoreRegistry;

/**
 * Caches per-host label menus built from loaded tiles, and requests each missing host at most
 * once.
 */
public class ResultCache implements TileListener {

    /** Shared instance of an empty result, used as a cache marker. */
    private static final LabelMenu EMPTY_RESULT = new LabelMenu(ImmutableList.of());

    /** Underlying tile store. */
    private final TileStore loader;

    /** LRU cache of results. */
    private final LinkedLruMap lruCache;

    /** Listener attached to the tile store. */
    private final TileStoreListener listener;

    /** Collection of tiles pending load requests. */
    private final Set pending = Sets.newHashSet();

    /** Set of listeners to notify when entries are updated. */
    private final Set listeners = new CopyOnWriteArraySet();

    /** Total number of cache misses. */
    private int missCount;

    public ResultCache() {
        // Arrange to hear about tile store cleared events.
        if (TileStoreRegistry.isRegistered(Material.TILES)) {
            loader = TileStoreRegistry.get(Material.TILES);
            lruCache = new LinkedLruMap(100);
            listener = new CacheListener(this);
            loader.addListener(listener);
        } else {
            loader = null;
            lruCache = null;
            listener = null;
        }
    }

    /**
     * Returns the result for a MapHost, if available. Otherwise
     * initiates a load request for the tile store.
     */
    public synchronized LabelMenu get(MapHost host) {
        // Returns null both for a known-empty host and for a miss. Only a miss counts and starts a
        // load.
        if (lruCache == null) {
            return null;
        }
        LabelMenu result;
        Object cached = lruCache.get(host);
        if (cached == EMPTY_RESULT) {
            result = null;
        } else if (cached == null) {
            requestLoad(host);
            result = null;
            ++missCount;
        } else {
            result = (LabelMenu) cached;
        }
        return result;
    }

    /**
     * Clears the cache.
     */
    public synchronized void clear() {
        lruCache.clear();
        pending.clear();
    }

    /**
     * Issues a tile store load request for a MapHost object, if one is not
     * currently pending.
     */
    private synchronized void requestLoad(MapHost host) {
        // The pending set dedupes requests, so repeated gets for one host issue a single
        // requestTile until onTileLoaded removes it.
        if (!pending.contains(host)) {
            pending.add(host);
            loader.requestTile(host, this);
        }
    }

    /**
     * Builds a label cache item from a PointOverlayItem.
     */
    static LabelMenu buildResult(PointOverlayItem item) {
        ResultCollector collector = new ResultCollector();
        FeatureIterator it = new FeatureIterator(item);
        while (it.hasNext()) {
            MapContext ctx = it.next();
            if (ctx instanceof LabelFeature) {
                LabelFeature feature = (LabelFeature) ctx;
                if (feature.getLabelCount() > 0) {
                    collector.addFromFeature(feature);
                }
            }
        }
        return collector.build();
    }

    // TileListener implementation.

    @Override
    public void onTileLoaded(MapHost host, int result, LayerSource tile) {
        // Code 3 changes nothing, and the host stays pending. Other codes besides 0 and 2 cache
        // nothing but clear pending, so a later get requests again.
        if (result != 3) {
            LabelMenu menu = null;
            if (result == 0) {
                // A non-PointOverlayItem tile caches nothing and notifies no one.
                menu = tile instanceof PointOverlayItem
                    ? buildResult((PointOverlayItem) tile) : null;
            } else if (result == 2) {
                menu = EMPTY_RESULT;
            }
            if (menu != null) {
                synchronized (this) {
                    lruCache.put(host, menu);
                }
                // Listeners run outside the monitor and see null in place of EMPTY_RESULT.
                notifyListeners(host,
                        menu != EMPTY_RESULT ? menu : null);
            }
            synchronized (this) {
                pending.remove(host);
            }
        }
    }

    /**
     * Adds a listener to be notified when cache entries are updated.
     */
    public void addListener(ResultListener l) {
        listeners.add(l);
    }

    /**
     * Notifies all registered listeners.
     */
    private void notifyListeners(MapHost host, LabelMenu result) {
        // The set is copy-on-write, so this loop needs no lock while addListener runs.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ResultListener l = (ResultListener) it.next();
            l.onResult(host, result);
        }
    }
}
