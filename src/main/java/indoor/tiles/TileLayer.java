package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.common.Config;

import geo.LabelData;
import map.MapHost;
import model.LayerSource;
import vector.PointOverlayItem;
import settings.LocationController;
import tiles.RequestPriority;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A {@link TileStore} that fetches its tiles from the server in batches. Requests wait in a
 * queue; the store's thread ({@link #run}) packs them into {@link Tile} batches made by
 * {@link #createTile} and sends them; each answer's tiles go to the listeners of their requests
 * and are kept in a small memory cache that {@link #fetchTile} reads. Batches go out through
 * the store's request queue. A store with a cache folder also keeps each tile's data on disk, in
 * a folder of its own name there, and a tile that the server can't be reached for comes from
 * there (the offline areas' tiles that the prefetcher loaded); {@link #clear} drops both.
 */
public abstract class TileLayer implements TileLoaderFactory, Runnable {
  /** Decoded tiles kept in memory. */
  private static final int CACHE_SIZE = 64;

  /** Status passed to listeners: loaded, or the request failed. */
  static final int STATUS_OK = 0;
  static final int STATUS_ERROR = 1;

  protected final LocationController model;
  protected final String name;
  protected final Material layer;
  private final int tileSize;
  private final List types;
  private final int formatVersion;
  private final int numZoomLevels;
  private final float imageScaleFactor;
  private final boolean persistent;
  private volatile Locale locale;
  private final boolean requiresDelta;
  protected final File cacheDir;
  protected final TileStoreContext context;

  /** The tag that this store's tiles carry. */
  protected LabelData tag;

  private final LinkedList pending = new LinkedList();
  private final List listeners = new ArrayList();
  private final Map cache = new LinkedHashMap(16, 0.75f, true) {
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
      return size() > CACHE_SIZE;
    }
  };

  private Thread thread;
  private boolean paused;
  private boolean closed;
  private long lastUpdate;
  private long lastRequest;
  private final long timestamp;

  protected TileLayer(LocationController model, String name, Material layer, int tileSize,
      List types, int formatVersion, int numZoomLevels, float imageScaleFactor,
      boolean persistent, Locale locale, boolean requiresDelta, File cacheDir,
      TileStoreContext context) {
    this.model = model;
    this.name = name;
    this.layer = layer;
    this.tileSize = tileSize;
    this.types = types;
    this.formatVersion = formatVersion;
    this.numZoomLevels = numZoomLevels;
    this.imageScaleFactor = imageScaleFactor;
    this.persistent = persistent;
    this.locale = locale;
    this.requiresDelta = requiresDelta;
    this.cacheDir = cacheDir;
    this.context = context;
    this.timestamp = Config.getInstance().getClock().currentTimeMillis();
  }

  /** Creates an empty batch for this store's requests. */
  protected abstract Tile createTile();

  public int getTileSize() {
    return tileSize;
  }

  /** The tile types (levels) requested, as Integers. */
  public List getTypes() {
    return types;
  }

  public int getFormatVersion() {
    return formatVersion;
  }

  public int getNumZoomLevels() {
    return numZoomLevels;
  }

  public float getImageScaleFactor() {
    return imageScaleFactor;
  }

  public boolean isPersistent() {
    return persistent;
  }

  public boolean requiresDelta() {
    return requiresDelta;
  }

  public Locale getLocale() {
    return locale;
  }

  @Override
  public synchronized LayerSource fetchTile(MapHost forCoords, boolean allowNetworkAccess) {
    // Only the memory cache answers at once; the network is reached through requestTile.
    LayerSource tile = (LayerSource) cache.get(forCoords);
    if (tile instanceof PointOverlayItem && ((PointOverlayItem) tile).isExpired(
        Config.getInstance().getClock().currentTimeMillis())) {
      cache.remove(forCoords);
      return null;
    }
    return tile;
  }

  @Override
  public synchronized void requestTile(MapHost coords, TileListener listener) {
    lastRequest = Config.getInstance().getClock().currentTimeMillis();
    enqueue(coords, listener);
  }

  /**
   * Queues a request as {@link #requestTile} does, without counting as a caller's request for
   * {@link #getLastModified}, so that loads made ahead of time wait for the store to be idle.
   * Tiles come from the server either way; doing the load with the returned callback cancels
   * the request if it still waits.
   */
  @Override
  public Callback createLoader(final MapHost coords, final TileListener listener,
      RequestPriority priority, boolean allowNetworkFetch) {
    enqueue(coords, listener);
    return new Callback() {
      @Override
      public void notifyDone() {
        cancelRequest(coords, listener);
      }
    };
  }

  /** Milliseconds since a caller last requested a tile. */
  @Override
  public synchronized long getLastModified() {
    return Config.getInstance().getClock().currentTimeMillis() - lastRequest;
  }

  private synchronized void enqueue(MapHost coords, TileListener listener) {
    if (closed) {
      return;
    }
    pending.add(new AnimationStep(coords, listener));
    if (thread == null) {
      thread = new Thread(this, name);
      thread.setDaemon(true);
      thread.start();
    }
    notifyAll();
  }

  @Override
  public synchronized void cancelRequest(MapHost coords, TileListener listener) {
    for (Iterator it = pending.iterator(); it.hasNext();) {
      AnimationStep step = (AnimationStep) it.next();
      if (step.getCoords().equals(coords) && step.listener == listener) {
        it.remove();
      }
    }
  }

  @Override
  public synchronized void addListener(TileStoreListener tsl) {
    listeners.add(tsl);
  }

  @Override
  public synchronized void removeListener(TileStoreListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void clear() {
    synchronized (this) {
      cache.clear();
      File[] files = cacheDir == null ? null : new File(cacheDir, name).listFiles();
      for (int i = 0; files != null && i < files.length; i++) {
        files[i].delete();
      }
    }
    for (TileStoreListener l : copyListeners()) {
      l.onStoreChanged(this);
    }
  }

  @Override
  public synchronized void pause() {
    paused = true;
  }

  @Override
  public synchronized void resume() {
    paused = false;
    notifyAll();
  }

  /** True while the store is neither paused nor closed. */
  public synchronized boolean isActive() {
    return !paused && !closed;
  }

  @Override
  public synchronized void close() {
    closed = true;
    pending.clear();
    cache.clear();
    notifyAll();
  }

  @Override
  public void setLocale(Locale locale) {
    if (!locale.equals(this.locale)) {
      this.locale = locale;
      // Tiles of the old locale carry text in the wrong language.
      clear();
    }
  }

  @Override
  public synchronized long getLastUpdate() {
    return lastUpdate;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public Material getProjection() {
    return layer;
  }

  /** Packs waiting requests into batches and sends them, until the store is closed. */
  @Override
  public void run() {
    while (true) {
      Tile batch;
      synchronized (this) {
        while (!closed && (paused || pending.isEmpty())) {
          try {
            wait();
          } catch (InterruptedException e) {
            return;
          }
        }
        if (closed) {
          return;
        }
        batch = createTile();
        batch.owner = this;
        while (!pending.isEmpty() && batch.add((AnimationStep) pending.getFirst())) {
          pending.removeFirst();
        }
      }
      model.addRequest(batch);
    }
  }

  /** The file that keeps the tile's data on disk; null for a store without a cache folder. */
  private File fileFor(MapHost coords) {
    return cacheDir == null ? null : new File(new File(cacheDir, name),
        coords.getZoom() + "_" + coords.getX() + "_" + coords.getY());
  }

  /**
   * Hands the batch's tiles to the listeners of its requests and keeps them, in memory and on
   * disk. Where the batch failed, a tile kept on disk is handed on instead.
   */
  void onBatchDone(Tile batch, boolean success) {
    for (int i = 0; i < batch.getCount(); i++) {
      AnimationStep step = batch.getEntry(i);
      File file = fileFor(step.getCoords());
      boolean loaded = success;
      if (!success && file != null && file.exists()) {
        try {
          batch.setData(i, Files.readAllBytes(file.toPath()));
          loaded = true;
        } catch (IOException e) {
          // Not kept after all: the request failed.
        }
      }
      LayerSource tile = loaded ? batch.getTile(i) : null;
      if (tile != null) {
        synchronized (this) {
          cache.put(step.getCoords(), tile);
          lastUpdate = Config.getInstance().getClock().currentTimeMillis();
          if (success && file != null && batch.getData(i) != null) {
            try {
              file.getParentFile().mkdirs();
              Files.write(file.toPath(), batch.getData(i));
            } catch (IOException e) {
              // Kept in memory only.
            }
          }
        }
        for (TileStoreListener l : copyListeners()) {
          l.onTileChanged(this, step.getCoords());
        }
      }
      if (step.listener != null) {
        step.listener.onTileLoaded(step.getCoords(), loaded ? STATUS_OK : STATUS_ERROR, tile);
      }
    }
  }

  private synchronized TileStoreListener[] copyListeners() {
    return (TileStoreListener[]) listeners.toArray(new TileStoreListener[listeners.size()]);
  }
}
