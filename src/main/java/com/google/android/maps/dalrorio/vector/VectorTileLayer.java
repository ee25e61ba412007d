package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import app.cache.BuildingManager;
import app.core.IntFlagSet;
import app.core.LinkedLruMap;

import com.google.common.collect.ImmutableSet;

import geo.BoundingBox;
import mapmodel.GeoPoint;
import geo.IndoorInfo;
import geo.LabelData;
import map.MapHost;
import map.model.SelectionStyle;
import geo.PropertyKey;
import geo.Region;
import geo.ViewBounds;
import log.UserEventReporter;
import store.GlLock;
import store.TileStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import tiles.MarkerManager;
import tiles.TileSettings;

/**
 * A layer made up of tiles where each tile is rendered as a RenderableLayer.
 */
public class VectorTileLayer extends VectorOverlay {
  /**
   * Bit 4 is the only flag here; custom layers filter both their store and their manager to it.
   */
  private static final IntFlagSet defaultFilter = IntFlagSet.ofBits(new int[] { 4 });
  /**
   * All search flags except bit 4; used by the label-drawing layers built in createWithOptions.
   */
  private static final IntFlagSet baseFilter = IntFlagSet.difference(
      SearchListener.FLAGS, defaultFilter);
  /**
   * One factory instance is shared by every layer built with sharedCache below.
   */
  private static final TileFactory sharedCache = new DefaultTileFactory();
  protected volatile RefreshListener listener;
  private final Material tileType;
  final MarkerManager tileManager;
  private final TileFactory tileFactory;
  private final int maxTilesPerView;
  private final int maxTilesToFetch;
  private final int drawOrder;
  private final boolean fetchMissingAncestors;
  private final boolean allowMultiZoom;
  private final boolean prefetchAncestors;
  private final int tileSize;
  private final int maxTileSize;
  private final boolean drawLabels;
  private final boolean contributingLabels;
  private final boolean isBase;
  /**
   * TileLoadListener removes loaded tiles from this map under the tile manager's lock and
   * refreshes only those it removed.
   */
  final LinkedLruMap tileMap = new LinkedLruMap(80);
  private final TileDistanceComparator tileComparator = new TileDistanceComparator();
  private final GeoPoint queryBounds = new GeoPoint();
  private long lastFrameId = 0;
  /**
   * -1 means no revision has been seen yet, so the first prepareTiles updates the tile manager.
   */
  private long lastGeneratorKey = -1;
  private long lastCoverageKey = -1;
  private boolean loaded;
  /** True if all tiles overlapping the viewport have been loaded. */
  protected volatile boolean allTilesLoaded = false;
  private RouteSelectionCallback generator;
  private PlacePickerCallback fallbackGenerator;
  private boolean prefetchEnabled;
  private boolean stencilEnabled;
  private CameraPosition pendingRefresh;
  private route.RouteRequest routeRequest;
  private final TileFilter tileFilter;
  /**
   * Holds last frame's tiles; any not shown again are disabled at the end of prepareTiles.
   */
  private Set pendingTiles = com.google.common.collect.Sets.newLinkedHashSet();
  /**
   * Synchronized because prepareTiles copies and prunes it while other threads may add or remove
   * listeners.
   */
  private final Set listeners = Collections.synchronizedSet(new HashSet());
  protected final LabelSource labelGroup;
  /** All tiles being displayed on-screen. */
  private final ArrayList visibleTiles = new ArrayList();
  private final ArrayList overlayTiles = new ArrayList();
  /**
   * Holds one pass mask per visible tile, filled by computeTileMask. It is sized by the
   * visible-tile cap, which collectTiles never exceeds.
   */
  private final int[] tileStencilBits;
  /** Per-level sets of fallback tiles for missing tiles. */
  private final ArrayList levelSets;
  /**
   * Slot i counts the visible tiles collected at fallback level i; slot 0 is the requested level.
   */
  private final int[] tileCounts;
  private int fetchCount;
  private long nextLogTime;
  /** Should the visible tiles be recalculated? */
  private volatile boolean dirty;
  /** The items shown as selected; null until a selection overlay sets a style. */
  private SelectionStyle selectionStyle;
  /** Weak reference to gl state provided during onAttach() */
  private WeakReference glStateRef;

  /**
   * The max number of tiles of the given paint size needed to fill the display at once.
   *
   * @param resources The application resources
   * @param paintTileSize The paint size of a tile
   * @return The max number of tiles to display at once
   */
  public static int maxTilesForScreen(final Resources resources, int paintTileSize) {
    int pixels = resources.getDisplayMetrics().widthPixels
        * resources.getDisplayMetrics().heightPixels;
    // Screens smaller than this area are treated as this area, so 256-pixel tiles never get fewer
    // than 24.
    if (pixels < 409920) {
      pixels = 409920;
    }
    // The count scales linearly with area: a screen twice the minimum area gives 48 tiles.
    int totalPixels = pixels * 24 / 409920;
    // Every caller shown here passes 256, which makes this 1.
    float squareSide = paintTileSize / 256;
    totalPixels /= squareSide * squareSide;
    return totalPixels;
  }

  /**
   * Estimates the number of tiles required to cover the display. This accounts
   * for the tile size but makes no assumptions about the heading.
   *
   * @param resources The application resources
   * @param tileSize The tile size
   * @return The number of tiles required to cover the display
   */
  public static int gridTileCount(final Resources resources, int tileSize) {
    // Counts half-tile steps and adds two per axis. For example, 1080x1920 with 256-pixel tiles
    // gives (8+2)*(15+2) = 170.
    int halfTile = tileSize / 2;
    int widthTiles = (int) Math.floor(resources.getDisplayMetrics().widthPixels
        / (float) halfTile) + 2;
    int heightTiles = (int) Math.floor(resources.getDisplayMetrics().heightPixels
        / (float) halfTile) + 2;
    return widthTiles * heightTiles;
  }

  /**
   * Creates a new vector tile layer.
   *
   * @param tileType The type of tile
   * @param tileManager The manager responsible for filling tiles
   * @param tileFactory The factory responsible for creating tiles
   * @param maxTilesPerView The maximum number of tiles that may be viewed at
   *        one time
   * @param maxTilesToFetch The maximum number of tiles to fetch
   * @param maxLevelDiff The number of fallback levels searched for missing tiles
   * @param drawOrder The draw order of the tiles
   * @param tileSize The display size of the tile, in pixels
   * @param maxTileSize The original size of the tile, in pixels
   * @param allowMultiZoom True if this layer supports multiple zooms
   * @param fetchMissingAncestors True if this layer can fetch missing tiles
   * @param drawLabels True if this layer has labels to draw
   * @param prefetchAncestors True if ancestors should be prefetched
   * @param isContributingLabels Labels from this layer may be shown in parent
   *        layers
   * @param isBase True if this is a base layer, false for overlays
   */
  VectorTileLayer(Material tileType, MarkerManager tileManager,
      TileFactory tileFactory, int maxTilesPerView,
      int maxTilesToFetch, int maxLevelDiff, int drawOrder,
      int tileSize, int maxTileSize, boolean allowMultiZoom,
      boolean fetchMissingAncestors, boolean drawLabels, boolean prefetchAncestors,
      boolean isContributingLabels, boolean isBase) {
    this.tileType = tileType;
    this.tileManager = tileManager;
    this.tileFactory = tileFactory;
    this.maxTilesPerView = maxTilesPerView;
    this.maxTilesToFetch = maxTilesToFetch;
    this.drawOrder = drawOrder;
    this.tileSize = tileSize;
    this.maxTileSize = maxTileSize;
    this.allowMultiZoom = allowMultiZoom;
    this.fetchMissingAncestors = fetchMissingAncestors;
    this.drawLabels = drawLabels;
    this.prefetchAncestors = prefetchAncestors;
    this.contributingLabels = isContributingLabels;
    this.isBase = isBase;
    this.tileFilter = new TileFilter();
    // The manager shares this filter, and prepareTiles checks its revision.
    this.tileManager.setFilter(this.tileFilter);
    // A label group exists only for contributing layers whose type does not support labels.
    // Otherwise it is null, and addLabelGroup adds null.
    if (isContributingLabels && !tileType.supportsLabels()) {
      labelGroup = new LabelSource(toString());
    } else {
      labelGroup = null;
    }
    tileStencilBits = new int[maxTilesPerView];
    // There is one fallback set per level. tileCounts gets one more slot because the last level
    // collected keeps no set. With maxLevelDiff 0, only the requested level is collected.
    levelSets = new ArrayList(maxLevelDiff);
    for (int i = 0; i < maxLevelDiff; i++) {
      levelSets.add(new HashSet());
    }
    this.tileCounts = new int[maxLevelDiff + 1];
    fetchCount = 0;
    // The first fetch log cannot happen until four seconds after construction.
    nextLogTime = SystemClock.elapsedRealtime() + 4000L;
    this.tileManager.addListener(new TileLoadListener(this));
  }

  /**
   * Creates a layer that contributes labels and draws them for the label tile types.
   */
  public static VectorTileLayer createDefault(Material tileType, Resources resources) {
    // Only the three labeled types draw labels, and every layer made here contributes labels.
    boolean drawLabels = tileType == Material.LABELED_MAP
        || tileType == Material.LABELED_TRANSIT || tileType == Material.LABELED_BICYCLING;
    return createWithOptions(tileType, drawLabels, true, resources);
  }

  /**
   * @param drawLabels True if labels are to be drawn
   * @param isContributingLabels True if labels from this layer may be shown in parent layers
   */
  public static VectorTileLayer createWithOptions(Material tileType, boolean drawLabels,
      boolean isContributingLabels, Resources resources) {
    int tileSize = 256;
    int maxTilesPerView = maxTilesForScreen(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;
    // Labeled, satellite and terrain layers are base layers. The stencil is used only when labels
    // are drawn, which already makes the layer a base layer.
    boolean isBase = (drawLabels || tileType == Material.SATELLITE
        || tileType == Material.TERRAIN);
    // Label-drawing layers drop flag bit 4; other layers accept all flags.
    IntFlagSet filter = drawLabels ? baseFilter : IntFlagSet.ALL;
    boolean useStencil = drawLabels && isBase;
    TileSettings tileSettings = new TileSettings(
        8,
        maxTilesToFetch,
        useStencil, false);
    TileStore tileStore = new TileStore(tileType, null, filter);
    MarkerManager tileManager = new MarkerManager(tileType, tileStore, tileSettings, filter);
    // prefetchAncestors follows drawLabels.
    return new VectorTileLayer(tileType, tileManager, new StandardTileFactory(),
        maxTilesPerView, maxTilesToFetch,
        8, 100000,
        tileSize, tileSize, false /* allowMultiZoom */, false /* fetchMissingAncestors */,
        drawLabels, drawLabels, isContributingLabels, isBase);
  }

  /**
   * Creates a tile layer for a pre-computed tile provider that does not create
   * multiple zoom levels.
   *
   * @param tileFactory The creator of the tiles
   * @param tileType The type of tiles supported by the tile factory
   * @param resources The application resources
   * @return A custom tile layer for the specified tile factory
   */
  public static VectorTileLayer createCustom(TileFactory tileFactory,
      Material tileType, final Resources resources) {
    int tileSize = 256;
    int maxTilesPerView = maxTilesForScreen(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;
    TileSettings tileSettings = new TileSettings(0, maxTilesToFetch, false, false);
    TileStore tileStore = new TileStore(tileType, null, defaultFilter);
    MarkerManager tileManager = new MarkerManager(tileType, tileStore, tileSettings, defaultFilter);
    // maxLevelDiff is 0, so missing tiles get no fallback search.
    return new CustomVectorTileLayer(tileType, tileManager, tileFactory,
        maxTilesPerView, maxTilesToFetch, 0, 180000,
        tileSize, tileSize, false /* allowMultiZoom */, false /* fetchMissingAncestors */,
        false /* drawLabels */, false /* prefetchAncestors */,
        false /* isContributingLabels */, false/* isBase */);
  }

  /**
   * Creates the navigation map's traffic layer, an overlay layer of the material.
   */
  public static TrafficOverlay create(Resources resources, Material material) {
    return new TrafficOverlay(resources, material);
  }

  /**
   * Creates a tile layer sized by the display grid that allows multiple zooms.
   */
  public static VectorTileLayer createOverlayLayer(Material tileType, Resources resources) {
    int tileSize = 256;
    int maxTilesPerView = gridTileCount(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;
    TileSettings tileSettings = new TileSettings(
        4, maxTilesToFetch, false, true);
    MarkerManager tileManager = new MarkerManager(tileType, tileSettings);
    // Tiles display at 256 pixels while the generator gets a maxTileSize of 384. This layer allows
    // multiple zooms and fetches missing ancestors.
    return new VectorTileLayer(tileType, tileManager, sharedCache, maxTilesPerView,
        maxTilesToFetch, 4, 50000,
        tileSize, 384, true, true, false, false, false, false);
  }

  /**
   * Creates a tile layer sized by the display grid for small tiles. Doesn't support using
   * multiple zooms in the view.
   */
  public static VectorTileLayer createSmallTileLayer(Material tileType, Resources resources) {
    int tileSize = 332;
    // The grid is sized for 332-pixel tiles, although tiles display at 256.
    int maxTilesPerView = gridTileCount(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;
    TileSettings tileSettings = new TileSettings(
        2, maxTilesToFetch,
        false, true);
    MarkerManager tileManager = new MarkerManager(tileType, tileSettings);
    return new VectorTileLayer(tileType, tileManager, sharedCache, maxTilesPerView,
        maxTilesToFetch, 2,
        50000, 256, tileSize,
        false, true, false, false, false, false);
  }

  /**
   * Creates and returns a fast tile layer.
   */
  public static FastVectorTileLayer createFastLayer(final Resources resources, Material tileType) {
    int tileSize = 256;
    int maxTilesPerView = maxTilesForScreen(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;
    TileSettings tileSettings = new TileSettings(0, maxTilesToFetch, false, true);
    MarkerManager tileManager = new MarkerManager(tileType, tileSettings);
    return new FastVectorTileLayer(tileManager, sharedCache, maxTilesPerView, maxTilesToFetch,
        0, 150000, tileSize, true, false, false, false, false);
  }

  /**
   * Creates a vector layer for the map overlay tile type.
   */
  public static VectorTileLayer createMapLayer(final Resources resources) {
    int tileSize = 256;
    int maxTilesPerView = maxTilesForScreen(resources, tileSize);
    int maxTilesToFetch = maxTilesPerView * 2;

    TileSettings tileSettings = new TileSettings(4, maxTilesToFetch, false, false);
    MarkerManager tileManager = new MarkerManager(Material.MAP_OVERLAY, tileSettings);
    return new VectorTileLayer(Material.MAP_OVERLAY, tileManager, sharedCache, maxTilesPerView,
        maxTilesToFetch, 0, 160000,
        tileSize, tileSize, false, false, false, false, false, false);
  }

  /**
   * Creates a vector layer for indoor tiles.
   */
  public static VectorTileLayer createLabelLayer(Context context,
                                                 final Resources resources,
                                                 BuildingManager buildingManager) {
    int tileSize = 256;
    // Twice the screen estimate, giving indoor tiles a larger visible-tile cap.
    int maxTilesPerView = maxTilesForScreen(resources, tileSize) * 2;
    int maxTilesToFetch = maxTilesPerView * 2;

    TileSettings tileSettings = new TileSettings(4, maxTilesToFetch, false, true);
    MarkerManager tileManager = new MarkerManager(Material.INDOOR, tileSettings);
    return new IndoorVectorLayer(tileManager, sharedCache, maxTilesPerView,
        maxTilesToFetch, 4, 155000,
        tileSize, context, buildingManager);
  }

  /** Sets the tile generator. */
  protected void setGenerator(RouteSelectionCallback generator) {
    this.generator = generator;
    // Resetting to -1 makes the next prepareTiles update the tile manager for the new generator.
    this.lastGeneratorKey = -1L;
  }

  public void updateThreadId() {
    tileManager.setUpdateThread(Thread.currentThread().getId());
  }

  @Override
  public void onAttach(GlRenderState glState, RefreshListener listener) {
    glStateRef = new WeakReference(glState);
    this.tileManager.attach(glState);
    this.listener = listener;
    // Generators are created only on the first attach, and later attaches reuse them.
    if (generator == null) {
      setGenerator(tileFactory.createGenerator(
          tileType, maxTileSize, allowMultiZoom, tileFilter));
      fallbackGenerator = tileFactory.createPicker(tileType, allowMultiZoom, tileFilter);
      // Without a separate picker, the generator must act as one, since prefetch overlays in
      // prepareTiles call it.
      if (fallbackGenerator == null) {
        if (generator instanceof PlacePickerCallback) {
          fallbackGenerator = (PlacePickerCallback) generator;
        } else {
          throw new IllegalStateException("Bad out-of-bounds coord generator");
        }
      }
    }
  }

  @Override
  public void onDetach(GlRenderState glState) {
    glStateRef = null;
    this.listener = null;
    this.tileManager.detach();
    // Forces a tile rebuild on the next draw after re-attaching.
    dirty = true;
  }

  /**
   * Sets whether the tile manager refreshes its tiles.
   */
  @Override
  public void setForceRefresh(boolean forceRefresh) {
    tileManager.setRefreshing(forceRefresh);
    dirty = true;
  }

  /**
   * Takes the selection style and marks the tiles for redrawing; false when it equals the current
   * one, so nothing changes.
   */
  public boolean updateStyle(SelectionStyle style) {
    if (style.equals(selectionStyle)) {
      return false;
    }
    selectionStyle = style;
    dirty = true;
    return true;
  }

  @Override
  public void clearTiles() {
    tileManager.clear();
    dirty = true;
  }

  /**
   * Enables placeholder quads for tiles that are missing.
   */
  public void setPrefetchEnabled(boolean prefetchEnabled) {
    this.prefetchEnabled = prefetchEnabled;
  }

  /**
   * Changes the tile type and marks the visible tiles for recalculation.
   */
  public void setTileType(Material tileType) {
    this.tileManager.setType(tileType);
    dirty = true;
  }

  /** True if this layer contributes labels to be rendered by other layers. */
  public boolean hasContributingLabels() {
    return contributingLabels;
  }

  public boolean isBaseLayer() {
    return isBase;
  }

  public void setRefreshRequest(CameraPosition refreshRequest) {
    pendingRefresh = refreshRequest;
  }

  /**
   * Sets the route that the map shows.
   *
   * @return whether it differs from the route shown before
   */
  public boolean setRefreshRequest(route.RouteRequest request) {
    boolean changed = routeRequest == null ? request != null : !routeRequest.equals(request);
    routeRequest = request;
    return changed;
  }

  public void addListener(ListenerCheck list) {
    listeners.add(list);
  }

  public void removeListener(ListenerCheck list) {
    listeners.remove(list);
  }

  float computeZoom(GeoPoint worldPoint) {
    // Returns 21 until onAttach installs a generator.
    return (generator == null ? 21.0F : generator.scaleFor(worldPoint));
  }

  /** Returns the Marker manager this layer uses. */
  public MarkerManager getTileManager() {
    return tileManager;
  }

  /** Returns true if the tile filter accepts the given bounds. */
  public boolean isVisible(ViewBounds bounds) {
    return tileFilter.accepts(bounds);
  }

  public Material getTileType() {
    return tileType;
  }

  @Override
  public int getLayerOrder() {
    return drawOrder;
  }

  @Override
  protected StyleOption getDefaultStyle() {
    return StyleOption.BASE;
  }

  @Override
  public void setStencilFlags(int flags) {
    // Only the bit with value 2 enables the stencil path.
    stencilEnabled = ((flags & 2) != 0);
  }

  /**
   * Loads tiles overlapping the given camera.
   *
   * @param camera The pre-set up camera
   * @param glState The gl state
   * @return Always true
   */
  @Override
  public boolean prepareTiles(MapCamera camera, GlRenderState glState) {
    allTilesLoaded = false;
    loaded = true;

    List tiles;
    queryBounds.set(camera.getCenter());
    // generator is set in onAttach, so this must not run before the first attach.
    tiles = generator.selectTiles(camera);
    // Finest level first, nearest first, so when the visible-tile cap is hit only the farthest
    // tiles are dropped.
    if (tiles.size() > 1) {
      tileComparator.setCenter(camera.getCenter());
      Collections.sort(tiles, tileComparator);
    }
    int approxTileSize = (int)(tileSize * camera.getZoom());

    // This must happen before the clear. collectTiles removes tiles that are still visible, and
    // the rest are disabled at the end.
    pendingTiles.addAll(visibleTiles);
    visibleTiles.clear();
    overlayTiles.clear();
    // Reset the per-level tile counts.
    Arrays.fill(tileCounts, 0);

    int maxLevelDiff = levelSets.size();
    // Collects the requested tiles that are missing.
    Set parentTiles = com.google.common.collect.Sets.newHashSet();

    boolean refreshRequested = tileManager.hasPendingRefresh();

    // In stencil mode, a queued refresh position is used once. Without one, pending manager work
    // is cleared.
    if (stencilEnabled) {
      CameraPosition position = pendingRefresh;
      pendingRefresh = null;
      if (position != null) {
        MapCamera newCoords = new MapCamera(position, camera.getWidth(), camera.getHeight(),
            camera.getDensity());
        tileManager.update(generator, new GeoPoint(newCoords.getCenter()),
            generator.selectTiles(newCoords), null, null, stencilEnabled);
      } else {
        tileManager.clearPending();
      }
    } else {
      // Update the tile manager if the view or the generators changed
      if (lastFrameId != camera.getFrameId()
          || lastGeneratorKey != generator.getRevision()
          || lastCoverageKey != tileFilter.getRevision()
          || dirty
          || refreshRequested) {

        Set visible = onRebuilt(camera);
        tileManager.update(generator,
            new GeoPoint(camera.getCenter()), tiles, visible, null, stencilEnabled);
        lastFrameId = camera.getFrameId();
        lastGeneratorKey = generator.getRevision();
        lastCoverageKey = tileFilter.getRevision();
      }
    }

    // Any items added during collection are counted, and listeners are polled only when none were
    // added.
    int count = tileManager.getCount();
    collectTiles(camera, tiles, maxLevelDiff, parentTiles);

    // True only if every requested tile was found at level 0. A missing tile or reaching the cap
    // makes it false.
    allTilesLoaded = tileCounts[0] == tiles.size();

    if (prefetchEnabled) {
      for (MapHost tile : (Set<MapHost>) parentTiles) {
        // Quad size doubles for each level coarser than the rounded camera level. At zoom 1.0 with
        // 256-pixel tiles, two levels up gives 256 << 2 = 1024.
        int diff = Math.max(0, Math.round(camera.getZoom()) - tile.getZoom());
        overlayTiles.add(new QuadOverlay(tile, approxTileSize << diff));
      }

      List ancestorTiles = fallbackGenerator.selectOutOfBoundsTiles(camera);
      for (MapHost tile : (List<MapHost>) ancestorTiles) {
        int diff = Math.max(0, Math.round(camera.getZoom()) - tile.getZoom());
        overlayTiles.add(new QuadOverlay(tile, approxTileSize << diff));
      }
    }
    // With a stencil mask the tiles are recalculated on the next draw.
    dirty = stencilEnabled;
    int newCount = tileManager.getCount() - count;
    if (!dirty && newCount == 0) { // avoid re-entrant comodifications
      List els;
      synchronized (listeners) {
        // The copy is taken under the set's lock so callbacks may add or remove listeners while
        // being polled.
        els = new ArrayList(listeners);
      }
      for (ListenerCheck list : (List<ListenerCheck>) els) {
        if (!list.shouldKeepListening(!visibleTiles.isEmpty())) {
          listeners.remove(list);
        }
      }
    }
    // Tiles left here were shown last frame but not this one.
    for (RenderableLayer layer : (Set<RenderableLayer>) pendingTiles) {
      layer.setEnabled(false);
    }
    pendingTiles.clear();

    return true;
  }

  public List getVisibleTiles() {
    return visibleTiles;
  }

  /**
   * Draws the vector layer.
   */
  @Override
  public void draw(GlRenderState glState, MapCamera camera, RenderContext context) {
    // Only the top-level pass draws this layer.
    if (context.getDepth() > 0) {
      return;
    }

    MapMode mode = context.getMode();
    RenderPassInfo pinfo = context.getTexture();
    PassParams params = new PassParams(context);

    if (pinfo.isVisible()) {
      // Recalculate if any visible tile is in the tile manager's view.
      if (!dirty && hasVisibleTiles()) {
        dirty = true;
      }
      // Skip if a stencil mask is queued up.
      if (dirty && !stencilEnabled) {
        prepareTiles(camera, glState);
      }
      // Draw any overlay we have.
      if (overlayTiles.size() > 0) {
        glState.pushStateMarker();
        // The first overlay sets up pass 1 state for all overlays.
        params.setPass(1);
        ((RenderableLayer) overlayTiles.get(0)).drawOverlay(glState, camera, params);
        for (RenderableLayer layer : (ArrayList<RenderableLayer>) overlayTiles) {
          layer.draw(glState, camera, context);
        }
        glState.popState();
      }
      // Items go to the manager only between prepareTiles and the last pass.
      if (loaded) {
        tileManager.setVisibleItems(visibleTiles);
      }
    }

    // Fallback quads are drawn only in normal or night mode, and only when overlays exist or some
    // visible tiles came from fallback levels.
    boolean lateLabels = drawLabels
        && (mode == MapMode.NORMAL || mode == MapMode.NIGHT)
        && (!overlayTiles.isEmpty() || tileCounts[0] < visibleTiles.size())
        && pinfo.isDrawingEnabled();
    // Stenciling requires stencil bits, a label-capable base layer and the flagged state.
    boolean stencilled = glState.getStencilBits() > 0 && tileType.supportsLabels()
        && isBase && glState.isFlagged();
    if (stencilled) {
      glState.enableStencilTest();
    }

    int passMasks;
    int rightOffset = visibleTiles.size();
    int leftOffset;
    boolean labelMode = pinfo.isExclusive();
    boolean drewLabel = false;
    // Loop through the levels in reverse order of collection, fallback levels first.
    for (int i = levelSets.size(); i >= 0; i--) {
      if (tileCounts[i] > 0) {
        // visibleTiles holds one run per level in collection order, walked from the end. For
        // example, counts {3, 2, 0} over 5 tiles give level 1 at [3, 5), then level 0 at [0, 3).
        leftOffset = rightOffset - tileCounts[i];

        if (lateLabels) {
          for (int j = leftOffset; j < rightOffset; j++) {
            RenderableLayer layer = (RenderableLayer) visibleTiles.get(j);
            // Only tiles at level 14 or finer with no pending work get a fallback quad.
            if (!layer.hasPendingWork() && layer.getModel().getZoom() >= 14) {
              drawFallbackTile(glState, camera, mode, layer.getModel());
            }
          }
        }

        // Write each tile's index + 1 into the stencil buffer.
        if (stencilled) {
          // With GL_NEVER every fragment fails, so nothing reaches the color buffer, and the fail
          // op REPLACE writes j + 1 over each tile's footprint. Pixels with no tile keep 0, and
          // values are masked to the low seven bits.
          glState.gl.glStencilOp(GL10.GL_REPLACE, GL10.GL_REPLACE, GL10.GL_REPLACE);
          glState.gl.glStencilMask(127);
          for (int j = leftOffset; j < rightOffset; j++) {
            RenderableLayer layer = (RenderableLayer) visibleTiles.get(j);
            glState.gl.glStencilFunc(GL10.GL_NEVER, j + 1, 127);
            glState.getGl().glPushMatrix();
            BoundingBox bounds = layer.getModel().getBounds();
            GlTransforms.apply(glState, camera, bounds.getCenter(), bounds.getSize());
            TileQuad.draw(glState, camera);
            glState.getGl().glPopMatrix();
          }
          // Restoring KEEP stops the drawing below from changing the stencil.
          glState.gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
        }

        // This also fills tileStencilBits for this level's tiles.
        passMasks = computeTileMask(camera, mode, leftOffset, rightOffset);

        // Bit n selects pass n, and the loop ends once no higher bit is set.
        for (int index = 0; passMasks != 0; index++, passMasks >>>= 1) {
          if ((passMasks & 1) != 0) {
            glState.pushStateMarker();
            params.setPass(index);
            // Set up the pass once for all tiles of this level
            ((RenderableLayer) visibleTiles.get(leftOffset)).drawOverlay(glState, camera, params);
            int mask = 1 << index;
            for (int j = leftOffset; j < rightOffset; j++) {
              RenderableLayer layer = (RenderableLayer) visibleTiles.get(j);

              LabelData lb = layer.getModel().getTag();
              LabelRenderer labelRenderer = null;
              if (tileType == Material.INDOOR && lb != null) {
                IndoorInfo indoorInfo = (IndoorInfo) lb.getProperty(PropertyKey.INDOOR);
                // The renderer is looked up by building ID, or by null when the tile has no indoor
                // info.
                labelRenderer = pinfo.labelRendererFor(
                    indoorInfo == null ? null : indoorInfo.getBuildingId());
                if (labelRenderer == null) {
                  // Indoor tiles are only drawn with a label renderer.
                  continue;
                }
              }
              // A tile is drawn in a pass only if its own mask includes that pass.
              if ((mask & tileStencilBits[j]) != 0) {
                if (stencilled) {
                  // Limits drawing to the pixels stamped with this tile's index.
                  glState.gl.glStencilFunc(GL10.GL_EQUAL, j + 1, 127);
                }
                glState.pushStateMarker();
                GeoPoint center = layer.getModel().getBounds().getCenter();
                if (labelRenderer != null) {
                  labelRenderer.prepare(glState, camera, params, center);
                }
                layer.draw(glState, camera, params);
                if (labelRenderer != null) {
                  labelRenderer.finish(glState, params);
                }
                drewLabel = true;
                glState.popState();
              }
            }
            glState.popState();
          }
        }
        // In an exclusive pass, only the coarsest level that drew anything is drawn.
        if (labelMode && drewLabel) {
          break;
        }
      } else {
        leftOffset = rightOffset;
      }
      rightOffset = leftOffset;
    }
    // Turn off stencil test if set.
    if (stencilled) {
      glState.disableStencilTest();
    }
    // Items are released once, on the last pass, and loaded stays false until the next
    // prepareTiles.
    if (pinfo.isLast() && loaded) {
      tileManager.releaseItems(visibleTiles);
      loaded = false;
    }
  }

  private int computeTileMask(MapCamera camera, MapMode mode, int startIndex, int endIndex) {
    int mask = 0;
    // MapMode.NONE gives no passes and leaves tileStencilBits untouched.
    if (mode != MapMode.NONE) {
      int stencilBits = 0;
      for (int j = startIndex; j < endIndex; j++) {
        tileStencilBits[j] = ((RenderableLayer) visibleTiles.get(j)).getPassIndex(camera, mode);
        stencilBits |= tileStencilBits[j];
      }
      mask = tileType.combinePasses(stencilBits, mode);
    }
    return mask;
  }

  /**
   * Indicates whether all tiles overlapping the current viewport are loaded.
   */
  public boolean isAllTilesLoaded() {
    return allTilesLoaded;
  }

  /**
   * Adds and sets all items for the tiles as a group.
   */
  public void collectTilesForRender(MapCamera camera, MapMode mode,
      HashSet labels, HashSet geometry,
      int[] tracker) {
    computeTileMask(camera, mode, visibleTiles.size(), 0);
    // min ends as the largest start index seen, or -1 when there are no visible tiles.
    int min = -1;
    for (RenderableLayer layer : (ArrayList<RenderableLayer>) visibleTiles) {
      layer.addItems(camera, -1, labels);
      layer.setItems(camera, geometry);
      int level = layer.getStartIndex();
      if (level <= min) {
        level = min;
      }
      min = level;
    }
    if (tracker != null && tracker.length > 0) {
      tracker[0] = min;
    }
  }

  public TileFactory getTileFactory() {
    return tileFactory;
  }

  private void drawFallbackTile(GlRenderState glState, MapCamera camera,
      MapMode mode, MapHost tile) {
    GL10 gl10 = glState.gl;
    // Tile span in world units halves per level: 2^30 at level 0 and 65536 at level 14.
    int tileCoordSize = 1073741824 >> tile.getZoom();

    gl10.glPushMatrix();
    GlTransforms.apply(glState, camera, tile.getCenter(), tileCoordSize);
    glState.quadUvNorth.drawQuad(glState);
    int[] colors = RenderSettings.colorsFor(mode);
    // glColor4x reads 16.16 fixed-point values, so colorsFor must return that form.
    gl10.glColor4x(colors[0], colors[1], colors[2], colors[3]);
    gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    gl10.glPopMatrix();
  }

  public TileStore getDisplayCache() {
    return this.tileManager.getStore();
  }

  /**
   * Returns the maximum tile level of the visible tiles that contain the given item.
   */
  public int getMaxTileLevel(Region region, MapItem item,
      Set labelGroups) {
    // Returns 0 when no visible tile holds the item.
    int level = 0;
    for (RenderableLayer tile : (ArrayList<RenderableLayer>) visibleTiles) {
      if (tile != null) {
        if (region == null || region.intersects(tile.getModel().getBounds())) {
          // Render options are set on every tile inside the region, whether or not it holds the
          // item.
          tile.setRenderOptions(labelGroup);
          if (tile.containsItem(item)) {
            level = Math.max(level, tile.getModel().getZoom());
          }
        }
      }
      // Label groups come from every visible search tile, regardless of region.
      if (tile instanceof SearchListener) {
        ((SearchListener) tile).collectLabelGroups(labelGroups);
      }
    }
    return level;
  }

  public void addLabelGroup(Set labelGroups,
      Map labelMap) {
    // labelGroup is null unless this layer contributes labels without supporting them itself.
    labelGroups.add(labelGroup);
  }

  /**
   * Counts fetched tiles and logs the count at most every four seconds.
   */
  void reportFetchCount() {
    fetchCount += 1;
    // Counts accumulate over the window; the log carries the total and then resets it.
    if (SystemClock.elapsedRealtime() > nextLogTime) {
      UserEventReporter.logEventWithDetail(110,
          "l", buildStatsMessage(fetchCount));
      fetchCount = 0;
      nextLogTime = SystemClock.elapsedRealtime() + 4000L;
    }
  }

  private String buildStatsMessage(final int numFetched) {
    return UserEventReporter.joinFields(
      new String[] {
        "t=" + tileType.getId(), "n=" + numFetched
      });
  }

  @Override
  public String toString() {
    return com.google.common.base.Objects.toStringHelper(this)
        .add("tileType", tileType)
        .add("isBase", isBase)
        .add("mMaxTilesPerView", maxTilesPerView)
        .add("mMaxTilesToFetch", maxTilesToFetch)
        .add("mDrawOrder", drawOrder)
        .add("mFetchMissingAncestorTiles", fetchMissingAncestors)
        .add("mAllowMultiZoom", allowMultiZoom)
        .add("mPrefetchAncestors", prefetchAncestors)
        .add("mTileSize", tileSize)
        .add("mAllowMultiZoom", allowMultiZoom)
        .add("mIsContributingLabels", contributingLabels)
        .add("mMaxTileSize", maxTileSize)
        .toString();
  }

  /**
   * Returns the tiles passed to the tile manager on update; empty by default.
   */
  protected Set onRebuilt(MapCamera camera) {
    return ImmutableSet.of();
  }

  /** Does this manager have any tiles visible in the display? */
  private boolean hasVisibleTiles() {
    for (RenderableLayer layer : (ArrayList<RenderableLayer>) visibleTiles) {
      if (layer.isInView(tileManager.getView())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the available tiles to the visible tiles, searching fallback levels
   * for tiles that are missing.
   *
   * @param camera The scene camera
   * @param tiles The tiles that are in view
   * @param depth The number of fallback levels to traverse
   * @param outTiles Receives the requested tiles that are missing
   */
  private void collectTiles(MapCamera camera,
      Collection tiles, int depth,
      Set outTiles) {
    // The lock is held for the whole collection, and the manager's batch opens and closes inside
    // it.
    synchronized (GlLock.monitor()) {
      tileManager.beginBatch();
      int level = 0;
      while (level <= depth) {
        Set fallbacks;
        // The last level keeps no fallback set, so the search stops there.
        if (level == depth) {
          fallbacks = null;
        } else {
          fallbacks = (Set) levelSets.get(level);
          // The sets are reused across frames and cleared before each level.
          fallbacks.clear();
        }

        for (MapHost mapTile : (Collection<MapHost>) tiles) {
          RenderableLayer layer = tileManager.getLayer(mapTile);
          if (layer != null) {
            visibleTiles.add(layer);
            layer.onPrepare(camera, (GlRenderState) glStateRef.get());
            // keep any tiles alive if they've been queued for deletion
            if (!pendingTiles.remove(layer)) {
              layer.setEnabled(true);
            }
            ++tileCounts[level];
            // Stopping at the cap keeps every index within tileStencilBits.
            if (visibleTiles.size() == maxTilesPerView) {
              // enough visible tiles to fill display
              break;
            }
          }
          // A tile that is still loading is shown and also gets a coarser fallback, which draws
          // first.
          if (layer == null || layer.hasPendingWork()) {
            // Add fallback tile, if any.
            if (fallbacks != null) {
              MapHost fallback = generator.fallbackFor(mapTile, queryBounds);
              if (fallback != null) {
                // The set drops duplicates, so siblings with the same parent add it only once.
                fallbacks.add(fallback);
              }
            }
            // Remember the missing tiles of the requested level.
            if (level == 0) {
              outTiles.add(mapTile);
            }
          }
        }
        if (visibleTiles.size() == maxTilesPerView) {
          // enough visible tiles to fill display
          break;
        }
        if (fallbacks == null || fallbacks.size() == 0) {
          // no fallbacks, leave
          break;
        }
        // move up one level and select from fallbacks
        tiles = fallbacks;
        level++;
      }
      tileManager.endBatch();
    }
  }
}
