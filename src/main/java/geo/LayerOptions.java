package geo;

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

  public synchronized void addListener(TileDataListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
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

  /** Tells every listener that a tile has been loaded. */
  public void notifyListeners() {
    Object[] current;
    synchronized (this) {
      current = listeners.toArray();
    }
    for (Object listener : current) {
      ((TileDataListener) listener).onDone();
    }
  }
}
