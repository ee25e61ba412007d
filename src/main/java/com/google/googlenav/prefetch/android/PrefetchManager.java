package com.google.googlenav.prefetch.android;

import geo.TileRequest;
import java.util.List;
import map.MapHost;
import indoor.tiles.ReadyListener;

/**
 * Keeps track of prefetched tiles.  A no-op instance is used unless another
 * one has been set.
 *
 */
public abstract class PrefetchManager implements ReadyListener {
  private static PrefetchManager instance;

  /** Returns the instance, creating a no-op one if none is set. */
  public static synchronized PrefetchManager getInstance() {
    // Installs the no-op manager on first use, so this never returns null.
    if (instance == null) {
      instance = new NoOpPrefetchManager();
    }
    return instance;
  }

  /** Makes manager the instance that getInstance returns from now on. */
  static synchronized void setInstance(PrefetchManager manager) {
    instance = manager;
  }

  /**
   * Unlike getInstance(), returns null until some instance exists.
   */
  public static synchronized PrefetchManager getCurrentInstance() {
    return instance;
  }

  public abstract int countRequests(TileRequest[] requests);

  /** Records a prefetched tile. */
  public abstract void recordTile(MapHost tile);

  /** Saves out the data recorded by recordTile. */
  public abstract void flush();

  /** The tiles recorded by recordTile, as MapHost coordinates. */
  public abstract List getTiles();
}
