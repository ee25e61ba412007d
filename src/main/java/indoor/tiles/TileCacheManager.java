package indoor.tiles;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.RemoteCacheMessageTypes;

import app.event.ItemEvent;
import app.eventlog.EventBus;

import common.LruMap;
import settings.AppSettings;
import protocol.ProtocolRequest;
import request.EventListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.CountDownLatch;

/**
 * Manages the in-memory and on-disk caches of {@link ResourceCacheEntry}s. The interface
 * functions include the following:
 * <ul>
 * <li>{@link #getEntry(String, CacheEntryListener)} returns the named ResourceCacheEntry</li>
 * <li>{@link #getEntryOrSoft(String, CacheEntryListener, boolean)} effectively similar to {@link
 * #getEntry(String, CacheEntryListener)} except that entries can be softly referenced.</li>
 * <li>{@link #clearCaches(boolean)} clears the cached entries</li>
 * </ul>
 *
 * Remote requests are handed to the {@link AppSettings} object passed to the constructor.
 */
public class TileCacheManager implements EventListener, TileStoreContext {
  private static final long ONE_DAY_MILLIS = 1000L * 60 * 60 * 24;
  private static TileCacheManager INSTANCE;
  private final AppSettings host;
  private final com.google.googlenav.common.Clock clock;
  private final LruMap memoryCache;
  private final LruMap softCache;
  private final CountDownLatch readyLatch;

  /**
   * Container for the on-disk representation of the cache.
   */
  volatile AttributeStack persistentStore;

  private TileCacheManager(AppSettings host) {
    this.host = host;
    if (this.host != null) {
      this.host.addListener(this);
    }
    clock = Config.getInstance().getClock();
    memoryCache = new LruMap(64);
    softCache = new LruMap(32);
    persistentStore = null;
    this.readyLatch = new CountDownLatch(1);
  }

  TileCacheManager() {
    host = null;
    clock = null;
    memoryCache = null;
    softCache = null;
    persistentStore = null;
    readyLatch = null;
  }

  /**
   * Waits for the on-disk cache and flushes it.
   */
  void flush() {
    awaitReady();
    persistentStore.flush();
  }

  /**
   * See {@link #getEntryOrSoft(String, CacheEntryListener, boolean)}.
   */
  public ResourceCacheEntry getEntry(String key, CacheEntryListener listener) {
    return getEntryOrSoft(key, listener, false);
  }

  /**
   * Returns a {@link ResourceCacheEntry}. If the entry is not in memory, it is looked up in
   * the on-disk store, and otherwise created empty. {@link ResourceCacheEntry}s
   * are returned to clients even if the underlying data is not available: the
   * user can re-check whether or not the data they've asked for is available
   * with {@link ResourceCacheEntry#hasData()}.
   *
   * <p>
   * An entry that was not requested from the server within the last day is
   * requested again.
   * </p>
   *
   * @param key object lookup identifier
   * @param listener invoked when the created {@link ResourceCacheEntry} object is loaded
   * @param soft if <code>true</code>, the internal cache is kept only as a
   *        {@link SoftReference}d reference
   *
   * @return the ResourceCacheEntry
   */
  public ResourceCacheEntry getEntryOrSoft(String key, CacheEntryListener listener, boolean soft) {
    ResourceCacheEntry entry;
    if (soft) {
      synchronized (softCache) {
        SoftReference sr = (SoftReference) softCache.get(key);
        entry = (sr == null) ? null : (ResourceCacheEntry) sr.get();

        // Slap on an empty entry if not present.
        if (entry == null) {
          entry = new ResourceCacheEntry();
          entry.setFresh(false);
          softCache.put(key, new SoftReference(entry));
        }
      }
    } else {
      synchronized (memoryCache) {
        entry = (ResourceCacheEntry) memoryCache.get(key);
        if (entry == null && persistentStore != null) {
          entry = persistentStore.get(key);
        }
        if (entry == null) {
          entry = new ResourceCacheEntry();
          entry.setFresh(true);
        }
        memoryCache.put(key, entry);
      }
    }

    // Request the entry again if the last request is more than a day old.
    synchronized (entry) {
      long now = this.clock.currentTimeMillis();
      long expiry = entry.getExpiryTime();
      if ((expiry + ONE_DAY_MILLIS) < now) {
        requestRemote(key, entry);
        entry.setExpiryTime(now);
      }
    }

    // Register the listener only if there is no data yet. If there is data,
    // there's no point in keeping a reference around just to remove it
    // shortly after when we get the callback.
    if (listener != null && !entry.hasData()) {
      entry.addListener(listener);
    }
    return entry;
  }

  /**
   * Clears the in-memory caches.
   * 
   * @param disk if <code>true</code>, also the on-disk cache gets wiped, and with it the tiles
   *        that the tile stores keep.
   */
  public void clearCaches(boolean disk) {
    synchronized (softCache) {
      softCache.clear();
    }
    synchronized (memoryCache) {
      memoryCache.clear();
    }
    if (disk) {
      awaitReady();
      persistentStore.clear();
      TileStoreRegistry.clearAll();
    }
  }

  /**
   * Returns the current on-disk usage for this cache object.
   */
  public long getDiskUsage() {
    return (persistentStore != null) ? persistentStore.getSize() : 0;
  }

  /**
   * Composes and dispatches a remote cache entry request. Responses from the
   * server are fed back into the given <pre>entry</pre>.
   */
  private void requestRemote(String key, ResourceCacheEntry entry) {
    // Build remote cache request.
    ProtoBuf req = new ProtoBuf(RemoteCacheMessageTypes.REQUEST);
    req.setString(4, key);
    if (entry.hasData()) {
      req.setLong(2, entry.getServerTime());
    }
    CacheRequest cr = new CacheRequest(this, req, entry);

    EventBus.post(new ItemEvent("addRequest", cr));
    host.addRequest(cr);
  }

  @Override
  public void onRequestCompleted(ProtocolRequest evt) {
    if (evt instanceof CacheRequest) {
      ((CacheRequest)evt).finishWithEntry();
    }
  }

  @Override
  public void onStatusChanged(int evtType, boolean success, String message) {
    // Nop
  }

  @Override
  public void onIdle() {
    // Nop
  }

  @Override
  public void onRequestFailed(ProtocolRequest evt) {
    // Nop
  }


  // static initializers

  /**
   * Returns, after doing lazy initialization, a {@link TileCacheManager}
   * object, and loads the on-disk cache from <i>dir</i> asynchronously.
   */
  public static TileCacheManager init(AppSettings settings, File dir) {
    if (INSTANCE == null) {
      INSTANCE = new TileCacheManager(settings);
    }
    new LoadStoreTask(ExecutorProvider.getExecutor(), dir).start();
    return INSTANCE;
  }

  /**
   * Loads the private store.
   */
  void loadStore(File dir) {
    persistentStore = AttributeStack.open(dir);
    signalReady();
  }

  /**
   * Signals that {@link #persistentStore} has been instantiated.
   */
  private void signalReady() {
    readyLatch.countDown();
  }

  /**
   * Blocks until {@link #persistentStore} is ready for use.
   */
  private void awaitReady() {
    while (persistentStore == null) {
      try {
        readyLatch.await();
      } catch (InterruptedException e) {
        // pass; we'll block again.
      }
    }
  }

  /**
   * Returns the singleton instance for this manager.
   */
  public static TileCacheManager getInstance() {
    return INSTANCE;
  }

  public static void shutdown() {
    if (INSTANCE != null) {
      INSTANCE.flush();
      INSTANCE = null; 
    }
  }
}
