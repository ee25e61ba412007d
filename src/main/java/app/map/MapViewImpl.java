/*
 * Drives the vector map host from route requests. Each new request reconciles three attached
 * layers against what the request asks for: the base material layer, the indoor overlay and the
 * traffic or default label layer. Each layer is added or removed only when its derived mode or
 * visibility has changed. Camera changes deliver quads, which are turned into TileRequests,
 * redrawn and reported as a prefetch percentage. Layers can only be attached once setMapView
 * supplies a host, and several inherited positioning and drawing calls throw
 * IllegalStateException.
 */
package app.map;

import android.content.Context;
import android.widget.TextView;

import settings.AppSettings;

import app.cache.BuildingManager;
import app.core.ProtoConverter;

import app.welnerio.PlaceholderOverlay;

import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.GlobalHolder;
import com.google.android.maps.dalrorio.vector.IndoorVectorLayer;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.MapOverlay;
import com.google.android.maps.dalrorio.vector.MapViewHost;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.prefetch.android.PrefetchManager;

import geo.GeoPoint;
import geo.LayerServices;
import geo.RouteRequest;
import geo.TileRequest;
import geo.ZoomLevel;

import graphics.DrawingCanvas;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import map.MapHost;

/**
 * An implementation of {@link geo.LayerServices} that is based on vectors.
 */
public class MapViewImpl extends LayerServices {
  /**
   * Gesture-checking controller built in the constructor, handed to each host in setMapView and
   * returned by getController.
   */
  private final CameraController controller;
  /**
   * tileLayer holds the base material layer from updateMapType, or null when the normal material
   * needs none; labelLayer holds the traffic or default layer from updateTrafficLayer.
   */
  private VectorTileLayer tileLayer, labelLayer ;
  /**
   * Indoor layer set through setOverlay; it is cast to IndoorVectorLayer or VectorOverlay where
   * used.
   */
  private VectorTileLayer overlay;
  private MapViewHost mapView;
  private boolean ready;
  /**
   * Draw and overlay modes last applied; reset sets both to 0, and updateMapType and
   * updateTrafficLayer act only when the current mode differs.
   */
  private byte lastDrawMode;
  private byte lastOverlayMode;
  /**
   * Whether overlay is currently added to the host; setOverlay clears it because a newly set layer
   * starts detached.
   */
  private boolean overlayAdded;
  // indoor map
  BuildingManager logger;
  private TextView prefetchText = null;
  private TextView infoView;
  /**
   * Tiles from the latest camera change; starts as an empty array, so getTiles and containsTile
   * never see null.
   */
  private TileRequest[] tiles;

  public MapViewImpl(Context context, int imageCacheSize, int vectorCacheSize, int dataCacheSize,
      int width, int height, int maxTiles) {
    super(imageCacheSize, vectorCacheSize, dataCacheSize, width, height, maxTiles);
    controller = new GestureMapController(this, context);
    logger = BuildingManager.getInstance();
    // Map clicks go to MapClickListener, and the overlay's enabled state follows the location
    // provider through LayerEnabledCheck.
    MapOverlay inputListener = new MapOverlay(AppSettings.getInstance());
    inputListener.setClickCallback(new MapClickListener(this));
    inputListener.setEnabledCheck(new LayerEnabledCheck(this));
    controller.setInputOverlay(inputListener);
    // A new placeholder overlay is registered with GlobalHolder on each construction.
    GlobalHolder.setInstance(new PlaceholderOverlay());
    this.tiles = new TileRequest[0];
  }

  public CameraController getController() {
    return controller;
  }

  public void setMapView(MapViewHost mapView) {
    this.mapView = mapView;
    // A null host only clears the reference; a non-null host receives the controller and then has
    // the request's view mode applied again.
    if (mapView != null) {
      this.mapView.setController(controller);
      setViewMode(getRequest().getViewMode());
    }
  }

  /**
   * Drops the host and every layer reference without calling removeOverlay on the old host.
   * Because lastOverlayMode becomes 0, which getOverlayMode never returns, the next
   * updateTrafficLayer with a host builds a new label layer.
   */
  public void reset() {
    mapView = null;
    setUi(null);
    infoView = null;
    tileLayer = null;
    overlay = null;
    labelLayer = null;
    lastDrawMode = 0;
    lastOverlayMode = 0;
    ready = false;
  }

  @Override
  public synchronized void setRequest(RouteRequest rq) {
    // A null request is ignored. The order is map type, then indoor overlay, then traffic layer;
    // each step does nothing while no host is set.
    if (rq != null) {
      this.request = rq;
      updateMapType();
      updateOverlay();
      updateTrafficLayer();
    }
  }

  /**
   * Quads with no matching ZoomLevel are left out of the array.
   */
  public void setPrefetchedTiles(List tiles) {
    // A null list keeps the previous tiles and skips the redraw.
    if (tiles == null) {
      return;
    }
    // The array is sized for every quad and then trimmed by copyOf to the j quads that got a
    // ZoomLevel.
    this.tiles = new TileRequest[tiles.size()];
    int j = 0;
    // The draw mode is read once, so every tile in this batch uses the same one.
    byte drawMode = getDrawMode();
    for (Iterator i = tiles.iterator(); i.hasNext();) {
      MapHost quad = (MapHost) i.next();
      // Quad zooms are one below ZoomLevel numbering, e.g. quad zoom 14 becomes ZoomLevel 15; a
      // null from ZoomLevel.of drops that quad.
      ZoomLevel zoom = ZoomLevel.of(quad.getZoom() + 1);
      if (zoom != null) {
        TileRequest request = TileRequest.create(drawMode, quad.getX(), quad.getY(),
            zoom);
        this.tiles[j++] = request;
      }
    }
    this.tiles = Arrays.copyOf(this.tiles, j);
    redraw();
    // The percentage appears only in view mode 0, and the text is cleared otherwise. E.g. 30 of 40
    // tiles counted by the prefetch manager gives 30 * 100 / 40 = 75, shown as "75% prefetched".
    // Integer division rounds down, and an empty array shows 0 instead of dividing by zero.
    if (prefetchText != null && getRequest().getViewMode() == 0) {
      PrefetchManager pm = PrefetchManager.getCurrentInstance();
      if (pm != null) { 
        TileRequest[] requested = getTiles();
        int completed = requested.length == 0 ? 0
            : pm.countRequests(requested) * 100 / requested.length;
        prefetchText.setText(completed + "% prefetched");
      }
    } else if (prefetchText != null) {
      prefetchText.setText("");
    }
  }

  @Override
  public TileRequest[] getTiles() {
    return tiles;
  }

  @Override
  public boolean containsTile(TileRequest request) {
    // Matches by reference (==), not equals, so only the exact instances built by the latest
    // setPrefetchedTiles are found.
    boolean found = false;
    for (TileRequest tile : tiles) {
      if (request == tile) {
        found = true;
        break;
      }
    }
    return found;
  }

  @Override
  public synchronized void moveToPoint(GeoPoint dest) {
    // Intentionally empty.
  }

  /**
   * The positioning calls below throw, because the camera is moved through the controller instead.
   */
  @Override
  public synchronized void setCenterPoint(GeoPoint point) {
    throw new IllegalStateException(
        "setCenterPoint should be called on the MapController, not map.");
  }

  @Override
  public synchronized void setZoom(ZoomLevel level) {
    throw new IllegalStateException(
        "setZoom should be called on the MapController, not map.");
  }

  /**
   * Coverage checks, point offsets and canvas drawing are not supported here and throw
   * IllegalStateException.
   */
  @Override
  public boolean canCover(GeoPoint pt, boolean onScreenOnly) {
    throw new IllegalStateException(
        "canCover should not be called");
  }

  @Override
  public boolean canCoverAtZoom(GeoPoint point, boolean onScreenOnly, ZoomLevel level) {
    throw new IllegalStateException("canCover should never be called");
  }

  @Override
  public GeoPoint getMapPoint(GeoPoint point, int dx, int dy) {
    throw new IllegalStateException(
        "getMapPoint should never be called");
  }

  public boolean drawMap(DrawingCanvas canvas, boolean f1, boolean f2, boolean f3,
      boolean f4) {
    throw new IllegalStateException(
        "drawMap should never be called");
  }

  @Override
  public boolean isVectorBased() {
    return true;
  }

  public void setOverlay(IndoorVectorLayer overlay) {
    // Clearing overlayAdded first makes updateOverlay treat the new layer as detached and add it
    // when it is visible and a host is set.
    this.overlay = overlay;
    overlayAdded = false;
    updateOverlay();
  }

  /** True when the indoor layer finds a building's level at the point. */
  @Override
  public boolean hasIndoorMap(GeoPoint point) {
    // False when no indoor layer is set; otherwise the E6 point is converted before the bounds
    // lookup.
    return overlay != null
        && ((IndoorVectorLayer) overlay).findBounds(ProtoConverter.fromE6Point(point)) != null;
  }

  public boolean isOverlayVisible() {
    // Visible only when the request enables overlays and is not raster-only; the request is read
    // again on each call.
    RouteRequest req = getRequest();
    return req.isOverlayEnabled() && !req.isRasterOnly();
  }

  private void updateOverlay() {
    // Acts only when the visibility and overlayAdded disagree, so a call whose state already
    // matches changes nothing.
    if (overlay != null && mapView != null) {
      if (overlayAdded && !isOverlayVisible()) {
        mapView.removeOverlay(overlay);
        overlayAdded = false;
      } else if (!overlayAdded && isOverlayVisible()) {
        mapView.addOverlay((VectorOverlay) overlay);
        overlayAdded = true;
      }
    }
  }

  private void updateMapType() {
    // Runs only with a host and when the draw mode differs from the last one applied, so repeated
    // requests in the same mode don't rebuild the base layer.
    if (mapView != null && getDrawMode() != lastDrawMode) {
      lastDrawMode = getDrawMode();
      RouteRequest req = getRequest();
      Material material;
      MapMode mapMode;
      // Satellite is checked before terrain, so it wins when both are set. Each branch picks the
      // raster material with RASTER_ONLY mode when the request is raster-only, e.g. terrain gives
      // TERRAIN/TERRAIN or RASTER_TERRAIN/RASTER_ONLY.
      if (req.isSatellite()) {
        if (req.isRasterOnly()) {
          material = Material.RASTER_SATELLITE;
          mapMode = MapMode.RASTER_ONLY;
        } else {
          material = Material.SATELLITE;
          mapMode = MapMode.HYBRID;
        }
      } else if (req.isTerrain()) {
        if (req.isRasterOnly()) {
          material = Material.RASTER_TERRAIN;
          mapMode = MapMode.RASTER_ONLY;
        } else {
          material = Material.TERRAIN;
          mapMode = MapMode.TERRAIN;
        }
      } else {
        if (req.isRasterOnly()) {
          material = Material.RASTER_NORMAL;
          mapMode = MapMode.RASTER_ONLY;
        } else {
          material = Material.NORMAL;
          mapMode = MapMode.NORMAL;
        }
      }
      // The previous base layer always comes off first, and a replacement is added below only for
      // non-normal materials.
      if (tileLayer != null) {
        mapView.removeOverlay(tileLayer);
      }
      // Only the plain NORMAL material adds no layer. Raster-only materials get a small-tile layer
      // and the rest get an overlay layer, e.g. RASTER_NORMAL gets small tiles and SATELLITE gets
      // an overlay layer.
      if (material != Material.NORMAL && material != Material.TRAFFIC) {
        if (mapMode == MapMode.RASTER_ONLY) {
          tileLayer = VectorTileLayer.createSmallTileLayer(material, mapView
              .getContext().getResources());
        } else {
          tileLayer = VectorTileLayer.createOverlayLayer(material, mapView
              .getContext().getResources());
        }
        mapView.addOverlay((VectorOverlay) tileLayer);
      } else {
        tileLayer = null;
      }
      // The draw mode is set in every branch, even when no layer is added.
      mapView.setDrawMode(mapMode);
    }
  }

  private void updateTrafficLayer() {
    // The overlay mode comes from the traffic flag alone, so after the first build this acts only
    // when traffic is switched on or off.
    if (mapView != null && getOverlayMode() != lastOverlayMode) {
      lastOverlayMode = getOverlayMode();
      Material overlayManager;
      if (isTrafficEnabled()) {
        overlayManager = Material.TRAFFIC;
      } else {
        // Without traffic the host's default tile type is used; if it is null, no label layer is
        // attached.
        overlayManager = mapView.getDefaultTileType();
      }
      // The old layer is removed before a new one is made, so at most one such layer is attached.
      if (labelLayer != null) {
        mapView.removeOverlay(labelLayer);
        labelLayer = null;
      }
      if (overlayManager != null) {
        VectorTileLayer overlayLayer = VectorTileLayer.createDefault(overlayManager, mapView.getContext().getResources());
        // Prefetch is enabled on this layer, which is attached with addLayer rather than the
        // addOverlay used for the base and indoor layers.
        overlayLayer.setPrefetchEnabled(true);
        mapView.addLayer(overlayLayer);
        labelLayer = overlayLayer;
      }
    }
  }

  /** Whether traffic is shown, as the tile data the layers share records it. */
  private boolean isTrafficEnabled() {
    return getLayerOptions().isTrafficEnabled();
  }

  /**
   * The overlay drawn over the base tiles: 1 for traffic, 2 for the host's own material. Neither
   * is 0, so the first updateTrafficLayer after construction adds a layer.
   */
  private byte getOverlayMode() {
    return (byte) (isTrafficEnabled() ? 1 : 2);
  }

  String formatZoomTag(int zoom) {
    // E.g. zoom 15 gives "|z=15|", the detail that MapClickListener logs.
    return "|z=" + zoom + "|";
  }
}
