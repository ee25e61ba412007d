package tiles;

import app.core.IntFlagSet;

import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapFeatureLayer;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.RenderableLayer;
import com.google.android.maps.dalrorio.vector.RouteSelectionCallback;
import com.google.android.maps.dalrorio.vector.TileFilter;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;

import indoor.tiles.TileListener;
import map.MapHost;
import mapmodel.GeoPoint;
import model.LayerSource;
import store.TileStore;
import tiledata.LabelCollection;
import vector.LocationStatusEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the tiles a layer shows and keeps what is built from them. Tiles arrive on the store's
 * threads; they are built into layers and handed out only within a batch, on the thread that draws.
 */
public class MarkerManager implements TileListener {
  private Material type;
  private final TileStore store;
  private final TileSettings settings;
  private final IntFlagSet kinds;
  private TileFilter filter;
  private final List listeners = new CopyOnWriteArrayList();
  private GlRenderState glState;
  private long updateThreadId = -1;
  private boolean refreshing;
  /** The layers built so far, least recently used first. */
  private final LinkedHashMap layers = new LinkedHashMap(16, 0.75f, true);
  /** The tiles requested and not yet loaded, with the time of each request. */
  private final Map requests = new HashMap();
  /** Loaded tiles waiting for the next batch. */
  private final List arrived = new ArrayList();
  /** Layers dropped, to be released on the drawing thread. */
  private final List dropped = new ArrayList();
  /** The layers being drawn, which are never dropped. */
  private final Set inUse = new HashSet();
  /** The tiles of the last update, which are kept. */
  private final Set wanted = new HashSet();
  /** The grid whose tiles getLayer fetches one by one; null while tiles come through update. */
  private RouteSelectionCallback grid;
  /** While not focused, getLayer fetches nothing. */
  private boolean focused = true;
  private int count;
  private final Clock clock = Config.getInstance().getClock();

  public MarkerManager(Material type, TileSettings settings) {
    this(type, new TileStore(type, null, IntFlagSet.ALL), settings, IntFlagSet.ALL);
  }

  /**
   * @param kinds the feature kinds whose tiles are built
   */
  public MarkerManager(Material type, TileStore store, TileSettings settings, IntFlagSet kinds) {
    this.type = type;
    this.store = store;
    this.settings = settings;
    this.kinds = kinds;
  }

  public void setFilter(TileFilter filter) {
    this.filter = filter;
  }

  /**
   * Has getLayer fetch each tile of the grid that it is asked for and that is neither built nor
   * requested, for an overlay that asks for its tiles one by one instead of through update.
   */
  public synchronized void setTileGrid(RouteSelectionCallback grid) {
    this.grid = grid;
  }

  /**
   * A manager that loses the focus drops its pending requests and fetches nothing until it is
   * focused again; the layers built so far stay.
   */
  public synchronized void setFocused(boolean focused) {
    this.focused = focused;
    if (!focused) {
      clearPending();
    }
  }

  public void addListener(MarkerListener listener) {
    listeners.add(listener);
  }

  /** Sets the thread that draws; tiles loaded on it are taken in at once. */
  public void setUpdateThread(long threadId) {
    this.updateThreadId = threadId;
  }

  public synchronized void attach(GlRenderState glState) {
    this.glState = glState;
  }

  /** Forgets the layers, whose GL objects go with the detached state. */
  public synchronized void detach() {
    glState = null;
    layers.clear();
    dropped.clear();
    inUse.clear();
  }

  /** A refresh makes the next update fetch its tiles again, built or not. */
  public synchronized void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public synchronized boolean hasPendingRefresh() {
    return refreshing;
  }

  /** Drops every layer and every request. */
  public synchronized void clear() {
    clearPending();
    dropped.addAll(layers.values());
    layers.clear();
    arrived.clear();
    wanted.clear();
  }

  public synchronized void setType(Material type) {
    if (this.type != type) {
      clear();
      this.type = type;
    }
  }

  /**
   * Fetches the tiles that are neither built nor requested, nearest first, up to the settings'
   * limit, with the coarser levels the settings ask for. Requests for tiles no longer wanted are
   * cancelled.
   *
   * @param generator gives the coarser tile of each tile
   * @param center the center of the view
   * @param tiles the tiles in view, nearest first
   * @param visible more tiles to keep, or null
   * @param priority the priority of the requests, or null for tiles in view
   * @param stencil whether the update comes from a queued position; nothing is dropped then
   */
  public synchronized void update(RouteSelectionCallback generator, GeoPoint center, List tiles,
      Set visible, RequestPriority priority, boolean stencil) {
    Set next = new HashSet(tiles);
    if (visible != null) {
      next.addAll(visible);
    }
    List fetch = new ArrayList(tiles);
    for (MapHost tile : (List<MapHost>) tiles) {
      MapHost ancestor = tile;
      for (int i = 0; i < settings.getAncestorLevels() && ancestor != null; i++) {
        ancestor = generator.fallbackFor(ancestor, center);
        if (ancestor != null && next.add(ancestor)) {
          fetch.add(ancestor);
        }
      }
    }
    if (!stencil) {
      for (Iterator it = requests.keySet().iterator(); it.hasNext();) {
        MapHost tile = (MapHost) it.next();
        if (!next.contains(tile)) {
          store.cancelRequest(type, tile, this);
          it.remove();
        }
      }
      wanted.clear();
    }
    wanted.addAll(next);
    int fetched = requests.size();
    for (MapHost tile : (List<MapHost>) fetch) {
      if (fetched >= settings.getMaxTilesToFetch()) {
        break;
      }
      if ((refreshing || !layers.containsKey(tile)) && !requests.containsKey(tile)) {
        requests.put(tile, Long.valueOf(clock.currentTimeMillis()));
        fetched++;
        store.requestTile(type, tile, this);
      }
    }
    refreshing = false;
    if (settings.isDropHidden() && !stencil) {
      for (Iterator it = layers.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        if (!wanted.contains(entry.getKey()) && !inUse.contains(entry.getValue())) {
          dropped.add(entry.getValue());
          it.remove();
        }
      }
    }
  }

  /** Cancels the requests not yet loaded. */
  public synchronized void clearPending() {
    for (MapHost tile : (Set<MapHost>) requests.keySet()) {
      store.cancelRequest(type, tile, this);
    }
    requests.clear();
  }

  /** How many layers have been built so far. */
  public synchronized int getCount() {
    return count;
  }

  /** Marks the layers being drawn, so that none of them is dropped. */
  public synchronized void setVisibleItems(List items) {
    inUse.addAll(items);
    long now = clock.currentTimeMillis();
    for (RenderableLayer layer : (List<RenderableLayer>) items) {
      layer.setTimestamp(now);
    }
  }

  /** Ends the drawing of the layers. */
  public synchronized void releaseItems(List items) {
    inUse.removeAll(items);
  }

  public TileStore getStore() {
    return store;
  }

  /** The clock the layers' transitions run on. */
  public Clock getView() {
    return clock;
  }

  /**
   * Takes in the tiles loaded since the last batch, and releases dropped layers. Runs on the
   * drawing thread.
   */
  public synchronized void beginBatch() {
    for (RenderableLayer layer : (List<RenderableLayer>) dropped) {
      if (glState != null) {
        layer.release(glState);
      }
    }
    dropped.clear();
    for (Object[] load : (List<Object[]>) arrived) {
      build((MapHost) load[0], (LayerSource) load[1], ((Long) load[2]).longValue());
    }
    arrived.clear();
  }

  /** Drops the least recently used layers beyond what the view needs. */
  public synchronized void endBatch() {
    int limit = settings.getMaxTilesToFetch() * (settings.getAncestorLevels() + 1);
    for (Iterator it = layers.entrySet().iterator(); it.hasNext() && layers.size() > limit;) {
      Map.Entry entry = (Map.Entry) it.next();
      if (!wanted.contains(entry.getKey()) && !inUse.contains(entry.getValue())) {
        dropped.add(entry.getValue());
        it.remove();
      }
    }
  }

  /**
   * The layer built for the tile, or null if there is none yet. With a grid set, the tiles loaded
   * meanwhile are built first, and a tile neither built nor requested is fetched while focused.
   */
  public synchronized RenderableLayer getLayer(MapHost tile) {
    if (grid != null) {
      beginBatch();
      if (focused && !layers.containsKey(tile) && !requests.containsKey(tile)) {
        requests.put(tile, Long.valueOf(clock.currentTimeMillis()));
        store.requestTile(type, tile, this);
      }
    }
    return (RenderableLayer) layers.get(tile);
  }

  /**
   * From the tile store: status 0 is a loaded tile, 2 a tile with no data, any other a failure.
   */
  @Override
  public void onTileLoaded(MapHost tile, int status, LayerSource data) {
    Long start;
    boolean empty = data == null || !store.accepts(data, kinds);
    synchronized (this) {
      start = (Long) requests.remove(tile);
      if (start == null) {
        // Cancelled or cleared meanwhile.
        return;
      }
      if (!empty && status == 0) {
        LocationStatusEvent.record(tile.getKey(), clock.currentTimeMillis());
        if (Thread.currentThread().getId() == updateThreadId) {
          build(tile, data, start.longValue());
          return;
        }
        arrived.add(new Object[] {tile, data, start});
      }
    }
    if (empty && (status == 0 || status == 2) && filter != null) {
      filter.exclude(tile);
    }
    // The layer is built at the next batch; until then listeners hear of the load alone.
    for (MarkerListener listener : (List<MarkerListener>) listeners) {
      listener.onTileLoaded(tile, null, status != 0 && status != 2, start.longValue());
    }
  }

  private void build(MapHost tile, LayerSource data, long start) {
    RenderableLayer layer = null;
    if (glState != null && data instanceof LabelCollection) {
      layer = MapFeatureLayer.create((LabelCollection) data, glState);
      RenderableLayer old = (RenderableLayer) layers.put(tile, layer);
      if (old != null) {
        dropped.add(old);
      }
      count++;
    }
    for (MarkerListener listener : (List<MarkerListener>) listeners) {
      listener.onTileLoaded(tile, layer, layer == null, start);
    }
  }
}
