package geo;

import com.google.googlenav.common.Config;
import java.util.Iterator;
import settings.AppSettings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The tile data that map layers share: the tiles asked for and the tiles
 * loaded, keyed by {@link TileRequest}, and the layers that listen for the
 * data the tile server sends with them.
 */
public class LayerOptions {

  /** The {@link TileDataListener}s, in the order they were added. */
  final Vector listeners = new Vector();

  /** Tiles asked for and not loaded yet. */
  final Hashtable pendingTiles = new Hashtable();

  final Hashtable loadedTiles = new Hashtable();

  /**
   * A layer that joins gets the data for the tiles loaded already: the next commit asks for them
   * again, with the layer.
   */
  public synchronized void addListener(TileDataListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
      for (Object tile : loadedTiles.values()) {
        addToBatch((CachedTile) tile);
      }
    }
  }

  public synchronized void removeListener(TileDataListener listener) {
    listeners.removeElement(listener);
  }

  public synchronized boolean hasListeners() {
    return !listeners.isEmpty();
  }

  /** True while a layer still listens to this data. */
  public boolean isInUse() {
    return hasListeners();
  }

  /** Hands the parameters the server sent for the named layer to every listener. */
  public void setLayerParameters(String name, ProtoBuf[] params) {
    Object[] current;
    synchronized (this) {
      current = listeners.toArray();
    }
    for (Object listener : current) {
      ((TileDataListener) listener).onData(name, params);
    }
  }

  /** Told when a tile has been loaded, as the listeners are; the map that shows the tiles. */
  private Runnable tileListener;

  void setTileListener(Runnable tileListener) {
    this.tileListener = tileListener;
  }

  /** Tells every listener that a tile has been loaded. */
  public void notifyListeners() {
    Object[] current;
    synchronized (this) {
      current = listeners.toArray();
    }
    if (tileListener != null) {
      tileListener.run();
    }
    for (Object listener : current) {
      ((TileDataListener) listener).onDone();
    }
  }

  /** The tiles asked for since the last commit, sent in one request; null while none are. */
  private TileBatchRequest batch;

  /** When tick last ran; loaded tiles not asked for since then are dropped by the next one. */
  private long lastTick;

  /** Whether the traffic layer is shown; the map layers read it through syncTrafficState. */
  private volatile boolean trafficEnabled;

  /**
   * Marks the tile as used at now. A tile neither loaded nor asked for yet is, when fetch is set,
   * added to the batch that commit sends.
   */
  public synchronized void requestTile(TileRequest tile, boolean fetch, long now) {
    CachedTile cached = (CachedTile) loadedTiles.get(tile);
    if (cached == null) {
      cached = (CachedTile) pendingTiles.get(tile);
    }
    if (cached == null) {
      if (!fetch) {
        return;
      }
      cached = new CachedTile(tile);
      pendingTiles.put(tile, cached);
      addToBatch(cached);
    }
    cached.setTime(now);
  }

  /** Adds the tile to the batch that the next commit sends, starting one where none is. */
  private void addToBatch(CachedTile tile) {
    if (batch == null) {
      batch = new TileBatchRequest(this);
    }
    batch.addTile(tile);
  }

  /** Sends the tiles asked for since the last commit, if any, in one request. */
  public void commit() {
    TileBatchRequest request;
    synchronized (this) {
      request = batch;
      batch = null;
    }
    if (request != null) {
      AppSettings.getInstance().addRequest(request);
    }
  }

  /** Drops the loaded tiles that nothing asked for since the last tick. */
  public synchronized void tick() {
    for (Iterator i = loadedTiles.values().iterator(); i.hasNext();) {
      if (((CachedTile) i.next()).getTime() < lastTick) {
        i.remove();
      }
    }
    lastTick = Config.getInstance().getClock().currentTimeMillis();
  }

  public boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  public void setTrafficEnabled(boolean enabled) {
    trafficEnabled = enabled;
  }
}
