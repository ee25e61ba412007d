/*
 * Supplies building bounds from the cached "/building.list" resource, answering with no buildings
 * until it has loaded. The constructor posts a ResumeCallback that later calls loadBuildingList.
 * That method fetches the entry from TileCacheManager, registering this object as its listener,
 * and hands it to onEntryLoaded. onEntryLoaded parses the entry once into a delegate provider and
 * tells the AnimationController. Queries and the delegate and listener fields share this object's
 * monitor.
 */
package app.cache;

import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

import log.Logger;

import model.Callback;
import map.MapHost;

import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.CacheEntryListener;
import indoor.tiles.TileCacheManager;

public class ResourceBuildingProvider implements LocationProviderBase,
        CacheEntryListener {

    private LocationProviderBase delegate;

    private AnimationController listener;

    /**
     * Decodes the entry's bytes as UTF-8 for BoundsListParser; missing or empty data, an
     * IOException or a null parse result all yield an EmptyBuildingProvider, so the result is
     * never null.
     */
    private static LocationProviderBase parseProvider(ResourceCacheEntry cache) {
        LocationProviderBase result = null;
        byte[] data = cache.getBinaryData();
        if (data != null && data.length > 0) {
            InputStream stream = new ByteArrayInputStream(data);
            InputStreamReader reader;
            try {
                reader = new InputStreamReader(stream, "UTF-8");
                result = BoundsListParser.parse(reader);
            } catch (IOException e) {
                Logger.logException("ResourceBasedBuildingBoundProvider", e);
            }
        }
        // Fall back to an empty provider
        if (result == null) {
            result = new EmptyBuildingProvider();
        }
        return result;
    }


    public ResourceBuildingProvider() {
        DeferredTaskQueue.post(StartupStage.ON_RESUME, new ResumeCallback(this));
    }
    final void loadBuildingList() {
        TileCacheManager cacheManager = TileCacheManager.getInstance();
        // When getInstance returns null, nothing is loaded and queries keep answering empty.
        if (cacheManager != null) {
            ResourceCacheEntry cache = cacheManager.getEntry("/building.list", this);
            // When the entry is already available, notify immediately.
            onEntryLoaded(cache);
        }
    }

    // LocationProviderBase implementation

    @Override
    public synchronized Collection getBuildings(MapHost loc) {
        return delegate != null
                ? delegate.getBuildings(loc)
                : EMPTY_BUILDINGS;
    }

    @Override
    public synchronized boolean containsBuilding(Callback cb) {
        return delegate != null ? delegate.containsBuilding(cb) : false;
    }

    @Override
    public synchronized void setListener(AnimationController listener) {
        this.listener = listener;
    }

    // CacheEntryListener implementation

    @Override
    public void onEntryLoaded(ResourceCacheEntry entry) {
        if (entry != null) {
            // Holding the entry's lock across the check and the parse stops two calls for this
            // entry from both parsing, while the parse itself runs outside this object's lock.
            synchronized (entry) {
                synchronized (this) {
                    // Don't bother loading anything if we already have
                    // a delegate.
                    if (delegate != null) {
                        return;
                    }
                }
                // An entry without data leaves delegate null, so a later onEntryLoaded call can
                // still set it.
                if (entry.hasData()) {
                    LocationProviderBase r = parseProvider(entry);
                    synchronized (this) {
                        delegate = r;
                        if (listener != null) {
                            listener.onBoundsLoaded();
                        }
                    }
                }
            }
        }
    }
}
