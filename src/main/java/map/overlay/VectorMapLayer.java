/*
 * Drives a vector map view from the app's layer stack. Each layer gets a feature overlay holding
 * one marker per located feature, plus record overlays, and a label overlay shows the current
 * position with bearing and accuracy. drawFrame is the hub: it requests tiles, checks the tapped
 * feature against the building cache, refreshes layers and replaces changed markers. It then
 * stamps lastDrawTime and wakes the compactor thread. Bubble gestures go through showSelection,
 * showLayerDetail and onLayerAttached, and featureLock guards tappedFeature. Location, heading and
 * building callbacks edit labelState and push it before requesting a render.
 */
package map.overlay;

import app.cache.BuildingManager;
import app.cache.ManagerObserver;
import app.core.ProtoConverter;
import app.layer.BaseLayer;
import app.layer.DirectionsLayer;
import app.layer.Layer;
import app.layer.LayerAttachListener;
import app.layer.LayerVisitor;
import app.layer.LocationBubbleLayer;
import app.layer.MapLayerBase;
import app.layer.MeasurementItem;
import app.layer.MeasurementLayer;
import app.layer.OverlayLayer;
import app.layer.SearchLayer;
import app.layer.ToggleScreen;

import sensors.Compass;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;

import mapmodel.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import geo.TileRequest;
import geo.ZoomLevel;

import image.BitmapSource;

import location2.LocationFix;
import location2.LocationProvider;

import render.ViewModel;

import log.UserEventReporter;

import com.google.android.maps.dalrorio.vector.BubbleTapListener;
import com.google.android.maps.dalrorio.vector.BubbleViewController;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.maps.dalrorio.vector.FeatureOverlay;
import com.google.android.maps.dalrorio.vector.ItemFilter;
import com.google.android.maps.dalrorio.vector.LabelOverlay;
import com.google.android.maps.dalrorio.vector.LocationMarkerStyle;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.RouteItem;
import com.google.android.maps.dalrorio.vector.TransitOverlay;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Maps;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.Place;
import com.google.googlenav.StartupStage;
import com.google.googlenav.TransitLine;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MathUtil;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.layer.LayerHandle;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.BubbleButtonsController;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import geometry.Bounds;
import model.Event;
import model.LabelState;

/**
 * Layer manager backed by a VectorMapView. It keeps one FeatureOverlay per layer in tileOverlays
 * and a map from record to CachedOverlay per layer in featureMarkers. It also runs a label
 * overlay that follows the location fix. Passing a null view to setMapView drops all of these.
 */
public class VectorMapLayer extends BaseLayer implements LayerAttachListener,
    LayerVisitor, BubbleTapListener, ManagerObserver {

  /**
   * Zoom used by onBubbleDismiss when animating to the dismissed feature's position.
   */
  public static final ZoomLevel DEFAULT_ZOOM = ZoomLevel.of(18);

  /**
   * Set by shutdown. The compactor checks it on each pass and leaves its loop once it is true.
   */
  boolean stopped;
  private VectorMapView mapView;
  private LabelOverlay labelOverlay;
  /**
   * Layer to its feature overlay. drawFrame and showLayerDetail skip layers that have no entry
   * here.
   */
  final BiMap tileOverlays = HashBiMap.create();
  /**
   * Layer to a map from LayerRecord to its CachedOverlay. Entries exist only while a view is set,
   * because refreshFeatures returns early without one and a null view clears this map.
   */
  private final Map featureMarkers = Maps.newHashMap();
  /**
   * Guards tappedFeature, which addPlaceLayer and onLayerAttached write and drawFrame reads.
   */
  final Object featureLock = new Object();
  /**
   * One mutable state object shared by the location, heading and building updates. Each update
   * changes some fields and then pushes the whole object to labelOverlay.
   */
  private final LabelState labelState = new LabelState();
  private final LayerSettings settings = new LayerSettings();
  /**
   * The compactor waits on this until nextCompactTime. shutdown notifies it.
   */
  final Object compactLock = new Object();
  /**
   * The compactor sleeps on this while no frame has changed for 3000 ms. drawFrame notifies it
   * after each changed frame, and shutdown notifies it too.
   */
  final Object drawLock = new Object();
  /**
   * Uptime of the last drawFrame that reported a change. It is 0 until the first such frame.
   */
  long lastDrawTime = 0;
  /**
   * Uptime after which the compactor ticks the cache. The initial 0 makes its first pass tick at
   * once.
   */
  long nextCompactTime = 0;

  /**
   * Volatile because onRefresh and the building callbacks set it. drawFrame reads it once and
   * clears it, turning that frame into a changed one.
   */
  private volatile boolean needsRedraw = false;
  /**
   * Groups the per layer feature overlays into one overlay added to the view. onLayerBecameCurrent
   * moves the current layer's overlay to its front.
   */
  private final OverlayGroup tileListener = new OverlayGroup();
  /**
   * Bubble controller for the attached layer view, passed to every startGesture call. It is null
   * when no bubble is attached.
   */
  private BubbleViewController featureOverlay;
  private TransitOverlay transitOverlay;
  /**
   * Marker built from the first feature of the latest place layer. onLayerAttached and a null map
   * view clear it.
   */
  MapAnimation tappedFeature;

  VectorMapLayer(
      UiHost host,
      LayerServices navigation,
      LayerContext tileManager,
      LayerController carets,
      LocationProvider locationProvider,
      FriendLocationTracker friendLocationTracker,
      FriendsRefreshController friendsRefreshController,
      FriendManager friendManager, UiThreadHandler uiThreadHandler,
      WizardManager wizardHandler, LayerOptions options,
      AttributeStack layers) {
    super(
        host,
        navigation,
        tileManager,
        carets,
        locationProvider,
        friendLocationTracker,
        friendsRefreshController,
        friendManager,
        uiThreadHandler,
        wizardHandler,
        options,
        layers);
    // Building callbacks are registered only with feature flags on, matching the flag checks in
    // drawFrame and updateLabelVisibility.
    if (FeatureFlags.isEnabled()) {
      BuildingManager.getInstance().addObserver(this);
    }
    // The thread is only constructed here. ThreadStarter starts it when the deferred queue reaches
    // STARTUP_GMM, so cache ticking waits for that stage.
    final CompactorThread compactor =
        new CompactorThread(this, "LayerTileCompactor");
    DeferredTaskQueue.post(StartupStage.STARTUP_GMM,
        new ThreadStarter(this, compactor));
  }

  LayerSettings getSettings() {
    return settings;
  }

  @Override
  public void shutdown() {
    // The flag is set before notifying, so the compactor, woken from whichever lock it waits on,
    // sees it on its next check and returns.
    stopped = true;
    synchronized (compactLock) {
      compactLock.notify();
    }
    synchronized (drawLock) {
      drawLock.notify();
    }
  }

  public void setMapView(final VectorMapView mapView) {
    // Passing the same view again returns early, so its overlays are never added twice.
    if (this.mapView == mapView) {
      return;
    }
    this.mapView = mapView;
    tileListener.setMapView(this.mapView);
    // A null view drops every overlay reference and disables the map in the host. The layer stack
    // itself is left untouched.
    if (this.mapView == null) {
      tileOverlays.clear();
      featureMarkers.clear();
      labelOverlay = null;
      transitOverlay = null;
      tappedFeature = null;
      featureOverlay = null;

      host.setMapEnabled(false);
    } else {
      // Each layer without an overlay takes the view's first feature overlay, with level 1 for
      // layer type 2 and level 0 for all others.
      for (int i = 0; i < layers.size(); ++i) {
        final Layer layer = (Layer) layers.elementAt(i);
        if (!tileOverlays.containsKey(layer)) {
          final FeatureOverlay tiles = mapView.getLayer(0);
          if (layer.getLayerType() == 2) {
            tiles.setLevel(1);
          } else {
            tiles.setLevel(0);
          }
          mapView.setBaseDistancePenaltyFactorForLabelOverlay(2);
          tileOverlays.put(layer, tiles);
          tileListener.addListener(tiles);
        }
        // onLayerRemoved does not detach the layer here. It syncs the overlay's items with the
        // layer's located features, and refreshFeatures then rebuilds the record overlays for the
        // new view.
        onLayerRemoved(layer);
        refreshFeatures(layer);
      }
      mapView.addOverlay(tileListener);

      final boolean showLocation = true;
      labelOverlay = mapView.createMapLayer(showLocation);
      labelOverlay.setEnabled(true);
      // Five styles are passed in a fixed order. The first four combine selected icon or
      // unselected pin with outlined or not outlined. The fifth is a bold pin.
      labelOverlay.setStyles(LocationMarkerStyle.builder().setSelected(true)
          .setBold(false).setOutlined(true).withIcon()
          .setIcons(2130838603, 2130838604)
          .setColors(0, 0x338cc6ef).build(),
          LocationMarkerStyle.builder().setSelected(false).setBold(false)
          .setOutlined(true).withPin()
          .setIcons(2130838599, 2130838600)
          .setColors(0, 0x338cc6ef).build(),
          LocationMarkerStyle.builder().setSelected(true).setBold(false).withIcon()
          .setIcons(2130838605, 2130838606)
          .setColors(0x73217bce, 0x338cc6ef).build(),
          LocationMarkerStyle.builder().setSelected(false).setBold(false).withPin()
          .setIcons(2130838601, 2130838602)
          .setColors(0x73217bce, 0x338cc6ef).build(),
              LocationMarkerStyle.builder().setBold(true).withPin()
              .setIcons(2130838607, 2130838608)
              .setColors(0x73aaaaaa, 0x33cccccc).build());
      Resources resources = mapView.getContext().getResources();
      labelOverlay.setDimensions(
          resources.getDimension(2131427552),
          resources.getInteger(2131492869),
          resources.getInteger(2131492870));
      labelOverlay.setMaxDistance(510000);
      labelOverlay.setZoomThresholds(14.0F, 10.0F, 0.8F);
      // Overlay changes reselect the bubble's item through TapHandler.
      labelOverlay.setListener(new TapHandler(this));
      labelOverlay.setFlags(32768);
      mapView.addOverlay(labelOverlay);

      transitOverlay = new TransitOverlay(mapView.getContext());
      mapView.addOverlay(transitOverlay);

      // Label taps go to ReportSender. Bubble taps and dismissals come back to onBubbleTap and
      // onBubbleDismiss.
      mapView.setLabelTapListener(new ReportSender(this));
      mapView.setBubbleTapListener(this);
    }
  }

  /**
   * Reconciles one CachedOverlay per non-null record. Controllers for records that are
   * still present are reused. A null records array removes every controller for the layer. Nothing
   * happens while there is no map view.
   */
  private void refreshFeatures(final Layer layer) {
    if (mapView == null) {
      return;
    }
    final LayerRecord[] records = layer.getRecords();
    if (records == null) {
      removeFeatures(layer);
    } else {
      // The previous pass's controllers. Each reused record is removed from this map, so after the
      // loop it holds only controllers whose records are gone.
      final Map features = (Map) featureMarkers.get(layer);
      final Map markers = Maps.newHashMapWithExpectedSize(records.length);
      for (final LayerRecord record : records) {
        if (record == null) {
          continue;
        }
        CachedOverlay controller = null;
        if (features != null) {
          controller = (CachedOverlay) features.remove(record);
        }
        if (controller == null) {
          controller = new CachedOverlay(mapView.getContext(), record);
          mapView.addOverlay(controller);
        }
        markers.put(record, controller);
      }
      // Example: records were {A, B} and are now {B, C}. B's controller is reused, C's is created
      // and added, and A's is removed from the view here.
      if (features != null) {
        final Collection list = features.values();
        for (Iterator i = list.iterator(); i.hasNext();) {
          final CachedOverlay controller = (CachedOverlay) i.next();
          mapView.removeOverlay(controller);
        }
      }

      featureMarkers.put(layer, markers);
    }
  }

  /**
   * Removes every record overlay of the layer from the view and forgets the layer. It does nothing
   * when the layer has no entry, which is always the case without a view.
   */
  private void removeFeatures(final Layer layer) {
    final Map features = (Map) featureMarkers.get(layer);
    if (features != null) {
      final Collection list = features.values();
      for (Iterator i = list.iterator(); i.hasNext();) {
        final CachedOverlay controller = (CachedOverlay) i.next();
        mapView.removeOverlay(controller);
      }
      featureMarkers.remove(layer);
    }
  }

  @Override
  public void updateLabelStyle() {
    if (labelOverlay != null) {
      final LocationTracker tracker = host.getLocationTracker();
      labelState.setStale(tracker.isLocationStale());
      labelOverlay.setLabelState(labelState);
    }
  }

  @Override
  public void updateLocationOverlay() {
    // fix is null when the provider has no reading. locationInE6 also stays null when a reading is
    // reported but getLastFix returns null.
    final LocationFix fix;
    geo.GeoPoint locationInE6 = null;
    if (locationProvider.hasFix()) {
      fix = locationProvider.getLastFix();
      if (fix != null) {
        locationInE6 = fix.getPoint();
      }
    } else {
      fix = null;
    }

    // With no position, a visible current bubble layer of type 13 that carries the my-place flag
    // has its selection shown again.
    if (locationInE6 == null) {
      Layer currentLayer = getCurrentLayer();
      if (currentLayer != null
          && currentLayer.getLayerType() == 13) {
        LocationBubbleLayer bubbleLayer = (LocationBubbleLayer) getCurrentLayer();
        if (bubbleLayer.isMyPlaceFlag() && bubbleLayer.isVisible()) {
          showSelection(bubbleLayer);
        }
      }
    }

    if (labelOverlay != null) {
      if (locationInE6 == null) {
        labelOverlay.clear();
      } else {
        // The bearing comes from the reading itself while the provider's compass is active, else
        // from the Compass heading when it is ready, else -1, which marks it as absent.
        final float bearing;
        if (locationProvider.isCompassActive()) {
          bearing = LocationFix.bearingOf(fix);
        } else {
          final Compass compass = Compass.getInstance();
          if (compass != null && compass.isReady()) {
            bearing = compass.getHeading();
          } else {
            bearing = -1;
          }
        }
        final GeoPoint location = ProtoConverter.fromE6Point(locationInE6);

        labelState.setCenter(location);
        labelState.setHasBearing(bearing != -1);
        labelState.setBearing(bearing);
        // An accuracy of 99999 from accuracyOf is stored as 0. Any other value is stored
        // unchanged.
        final int accuracy = LocationFix.accuracyOf((Location) fix);
        labelState.setAccuracy(accuracy != 99999 ? accuracy : 0);
        labelState.setFixTime(fix.getTime());
      }
      // Label visibility is recomputed before the push, and the push and render happen even when
      // the marker was just cleared.
      updateLabelVisibility();
      labelOverlay.setLabelState(labelState);
      requestRedraw();
    }
  }

  /**
   * drawFrame calls this on every frame that has no position, so the label overlay stays empty.
   */
  public void resetOverlay() {
    if (labelOverlay != null) {
      labelOverlay.clear();
      requestRedraw();
    }
  }

  @Override
  public void updateCenter(float heading, float pitch) {
    // Heading updates are ignored while the compass drives the bearing.
    if (labelOverlay != null && !locationProvider.isCompassActive()) {
      // Updates only when no center is set yet, or when the normalized difference between the new
      // heading and the overlay's center X exceeds 5. A difference of 3 is skipped, and 7 is
      // applied.
      final float relativeHeading = labelOverlay.getCenterX();
      final float updatedHeading = MathUtil.normalize(heading - relativeHeading);
      if (!labelState.isCenterSet() || Math.abs(updatedHeading) > 5) {
        labelState.setHasBearing(true);
        labelState.setBearing(heading);
        labelOverlay.setLabelState(labelState);
        requestRedraw();
      }
    }
  }

  @Override
  public boolean drawFrame() {
    boolean result = false;
    // While suspended, nothing runs and false is returned.
    if (!stateTracker.isSuspended()) {
      long now = Config.getInstance().getClock().currentTimeMillis();

      // Every tile the manager wants is requested with the same clock time, then committed once
      // before the base draw.
      final TileRequest[] tileRequests = tileManager.getTiles();
      for (int i = 0; i < tileRequests.length; i++) {
        tileManager.getLayerOptions().requestTile(tileRequests[i], true, now);
      }
      tileManager.getLayerOptions().commit();

      // result is true when the base draw changed something or a refresh set needsRedraw. The flag
      // is cleared as it is consumed.
      result = super.drawFrame();
      if (needsRedraw) {
        result = true;
        needsRedraw = false;
      }
      if (labelOverlay != null && !locationProvider.hasFix()) {
        resetOverlay();
      }
      // Marker syncing, selection and waking the compactor run only for frames that changed.
      if (result) {
        boolean redraw = false;

        synchronized (featureLock) {
          if (tappedFeature != null && FeatureFlags.isEnabled()) {
            // Re-check whether the tapped feature's buildings are still cached.
            Bounds bb = tappedFeature.getBounds();
            BuildingManager manager = BuildingManager.getInstance();
            // If the tapped feature's bounds are no longer cached, the next frame counts as
            // changed.
            if (bb != null) {
              if (!manager.isCached(bb)) {
                // super.onRefresh is used because this class's onRefresh calls drawFrame again.
                // needsRedraw makes the next frame count as changed.
                super.onRefresh();
                needsRedraw = true;
              }
            }
          }
        }

        // Layers without an overlay are skipped. For the rest, features are matched to markers by
        // key.
        for (int i = 0; i < layers.size(); ++i) {
          final Layer layer = (Layer) layers.elementAt(i);
          final FeatureOverlay tiles =
              (FeatureOverlay) tileOverlays.get(layer);
          if (tiles != null) {
            refreshLayer(layer);

            final boolean interactive =
                layer.isClickable() && layer.isReady();
            final Container items = layer.getContainer();
            for (int index = 0; index < items.getFeatureCount(); index++) {
              final Feature item = items.getFeature(index);
              final MarkerItem marker =
                  (MarkerItem) tiles.getItem(item.getKey());
              // Only existing markers are rebuilt here. A located feature without a marker is left
              // for onLayerRemoved to add, and a marker whose feature lost its location is
              // removed.
              if (item.getLocation() != null || marker == null) {
                final ItemLabel itemLabel = layer.getItemLabel(index);
                // A marker is rebuilt when its label differs or its position no longer equals the
                // feature location. Rebuilding the selected item of a clickable, ready layer
                // triggers reselection.
                if (marker != null
                    && (marker.differsFrom(itemLabel)
                    || !marker.getPosition().equals(
                        ProtoConverter.fromE6Point(item.getLocation())))) {
                  tiles.removeItem(marker);
                  final MarkerItem newMarker =
                      createFeature(layer, index);
                  if (newMarker != null) {
                    tiles.addItem(newMarker);
                  }
                  if (interactive
                      && layer.getContainer().getSelectedIndex() == index) {
                    redraw = true;
                  }
                }
              } else {
                tiles.removeItem(marker);
              }
            }
          }
        }
        // Reselection uses the current layer and its selected index, whichever layer's marker
        // changed.
        final Layer layer = getCurrentLayer();
        if (redraw) {
          selectItem(layer, layer.getContainer().getSelectedIndex());
        }
        // Stamping the time and notifying drawLock wakes the compactor if it went idle after 3000
        // ms without changes.
        lastDrawTime = SystemClock.uptimeMillis();
        synchronized (drawLock) {
          drawLock.notify();
        }
        // A new render is asked for after every changed frame.
        requestRedraw();
      }
    }
    return result;
  }

  /** Drops the cached tiles that the map stopped asking for; run by the compactor. */
  void tickCache() {
    tileManager.getLayerOptions().tick();
  }

  @Override
  public void syncTrafficState() {
    // The transit overlay is toggled, and a render requested, only when the traffic setting
    // differs from what is showing. It does nothing without a view.
    if (transitOverlay != null) {
      final boolean showing = transitOverlay.isShowing();
      final boolean shouldShowTransitOverlay =
          tileManager.getLayerOptions().isTrafficEnabled();
      if (showing != shouldShowTransitOverlay) {
        transitOverlay.setShowing(shouldShowTransitOverlay);
        requestRedraw();
      }
    }
  }

  @Override
  protected void setFeatureClustering(boolean newState) {
    if (mapView != null) {
      mapView.setShouldUpdateFeatureCluster(newState);
    }
  }

  private void requestRedraw() {
    // It does nothing without a view, so callers need not check.
    if (mapView != null) {
      mapView.requestRender();
    }
  }

  /**
   * Returns null when no feature is at the index. The bitmap and anchor come from the item label
   * only when the feature has icons and the label exists; otherwise the bitmap is null and the
   * anchor is 0.
   */
  private static MarkerItem createFeature(
      final Layer layer, final int index) {
    MarkerItem item = null;
    final Feature feature = layer.getContainer().getFeature(index);
    if (feature != null) {
      Bitmap bitmap = null;
      int top = 0;
      int left = 0;
      boolean track = false;
      if (feature.getIconCount() != 0) {
        final ItemLabel label = layer.getItemLabel(index);
        if (label != null) {
          bitmap = ((BitmapSource) label.getImage()).getBitmap();
          top = label.getAnchorX();
          left = label.getAnchorY();
          track = label.isFlipped();
        }
      }
      // Measurement layers get a RankedItem that carries the measurement sequence. The cast
      // requires every feature of such a layer to be a MeasurementItem.
      if (layer instanceof MeasurementLayer) {
        final MeasurementItem measurement = (MeasurementItem) feature;
        item = new RankedItem(layer, feature, bitmap, null,
            top, left, layer.getTopOffset(feature),
            layer.getLeftOffset(feature), track,
            measurement.getSequence());
      } else {
        item = new MarkerItem(layer, feature, bitmap, null,
            top, left, layer.getTopOffset(feature),
            layer.getLeftOffset(feature), track);

      }
      // Only the first and last features of a directions layer become clickable endpoints. With 5
      // features, indices 0 and 4 get a DirectionsCallback holding the feature's location.
      if (layer instanceof DirectionsLayer) {
        final boolean routing =
            index == 0 || index == layer.getContainer().getFeatureCount() - 1;

        if (routing) {
          final GeoPoint place =
              GeoPoint.fromE6(feature.getLocation().getLatitudeE6(),
                  feature.getLocation().getLongitudeE6());
          final DirectionsLayer directions = (DirectionsLayer) layer;

          item.setClickable(true);
          item.setOnTap(new DirectionsCallback(
              directions, layer, index, item, place));
        }
      }
    }
    return item;
  }

  private boolean isSelectable(
      Layer layer, Feature feature) {
    // Transit places in a type 0 layer are selectable when enabled and not among the search result
    // keys. Every other feature needs to be enabled and have at least one icon.
    if (layer.getLayerType() == 0
        && ((Place) feature).isTransit()) {
      final SearchLayer searching = (SearchLayer) layer;
      return !searching.getResult().containsResultKey(
          ((TransitLine) feature).getId()) && feature.isEnabled();
    }
    return feature.isEnabled() && feature.getIconCount() != 0;
  }

  @Override
  public void onLayerRemoved(Layer layer) {
    removeFeatures(layer);
    final FeatureOverlay overlay = (FeatureOverlay) tileOverlays.get(layer);
    if (overlay != null) {
      // Example: located features with keys a, b, c and items with keys a, d. Item a is kept, d is
      // removed, and b and c remain in indices, so markers are created for them.
      final Map indices = Maps.newHashMap();
      final Container features = layer.getContainer();
      for (int i = 0; i < features.getFeatureCount(); ++i) {
        final Feature feature = features.getFeature(i);
        if (feature != null && feature.getLocation() != null) {
          indices.put(feature.getKey(), i);
        }
      }
      overlay.removeItems(new ItemFilter() {
        @Override
        public boolean accept(FeatureItem item) {
          final Integer index = (Integer) indices.remove(item.getKey());
          if (index == null) {
            return true;
          }
          final Feature feature = features.getFeature(index);
          if (feature == null) {
            return true;
          }
          item.setSelectable(isSelectable(layer, feature));
          return false;
        }
      }, true);
      for (Iterator i = indices.values().iterator(); i.hasNext();) {
        final int index = ((Integer) i.next()).intValue();
        final FeatureItem item = createFeature(layer, index);
        if (item != null) {
          final Feature feature = features.getFeature(index);
          item.setSelectable(isSelectable(layer, feature));
          overlay.addItem(item);
        }
      }
    }
  }

  @Override
  protected void onReset() {
    // After the base reset, the ortho projection is fitted again to the current layer.
    super.onReset();
    updateInfoPanel();
  }

  @Override
  public void onLayerBecameCurrent(Layer layer) {
    super.onLayerBecameCurrent(layer);
    final FeatureOverlay tiles = (FeatureOverlay) tileOverlays.get(layer);
    if (tiles != null) {
      tileListener.moveToFront(tiles);
    }
    updateInfoPanel();
  }

  private void updateInfoPanel() {
    // Fits the view model's ortho projection to the current layer's bounds. It needs both a
    // current layer and a view.
    if (getCurrentLayer() != null && mapView != null) {
      ViewModel viewModel = mapView.getViewModel();

      if (viewModel != null) {
        viewModel.setupOrthoProjection(getCurrentLayer().getBounds(),
            AppConfig.getInstance().getOrthoFlags());
      }
    }
  }

  @Override
  protected ToggleScreen newOverlayLayer(LayerSpec spec) {
    // mapView is read when the layer is made, so a layer created before setMapView holds null.
    return new MapOverlayLayer(host, tileManager, stateTracker,
        renderHelper, spec, new LayerOptions(), mapView);
  }

  @Override
  protected MapLayerBase newDataLayer(LayerSpec spec,
      boolean overlaysFallEverywhere) {
    MapLayerBase layer = new SelectionLayer(host, tileManager, stateTracker,
        renderHelper, spec, overlayHost, mapView,
        overlaysFallEverywhere);
    // The data layer is activated before it is returned to the caller.
    layer.activate();
    return layer;
  }

  @Override
  public void refreshLayer(Layer layer) {
    // After the base refresh, the layer's record overlays are reconciled.
    super.refreshLayer(layer);
    refreshFeatures(layer);
  }

  private static BubbleViewController findOverlayView(View view) {
    BubbleViewController controller;
    View buttons = view.findViewById(2131755082);
    // The buttons controller is used only when the view with that id exists, is not GONE, is a
    // TemplateView and has a divider. Otherwise a plain bubble controller is used.
    if (buttons == null
        || buttons.getVisibility() == View.GONE
        || !(buttons instanceof TemplateView)
        || !((TemplateView) buttons).hasDivider()) {
      controller = new BubbleViewController(view);
    } else {
      controller = new BubbleButtonsController(view);
    }
    return controller;
  }

  @Override
  public void onLayerViewAttached(Layer layer, ViewOverlay view) {
    // Needs both a map view and a layer view. The bubble listener is set again, and each attach
    // builds a fresh controller before the selection is shown.
    if (mapView != null && view != null) {
      mapView.setBubbleTapListener(this);
      featureOverlay = findOverlayView(view.getView());
      if (layer instanceof RouteItem) {
        featureOverlay.bindRoute((RouteItem) layer);
      }
      showSelection(layer);
    }
  }

  /** The layer in front when it is the location bubble layer (type 13), else null. */
  LocationBubbleLayer getActiveBubble() {
    final Layer layer = getCurrentLayer();
    return layer != null && layer.getLayerType() == 13 ? (LocationBubbleLayer) layer : null;
  }

  private void showSelection(final Layer layer) {
    // Type 15 starts the gesture on tappedFeature, if one exists. A my-place bubble layer of type
    // 13 uses the label overlay. Any other layer uses its selected item, and when there is none,
    // onLayerAttached ends the gesture and clears bubble state.
    if (layer.getLayerType() == 15) {
      if (tappedFeature != null) {
        mapView.startGesture(tappedFeature, featureOverlay);
      }
    } else if (layer.getLayerType() == 13
        && ((LocationBubbleLayer) layer).isMyPlaceFlag()) {
      mapView.startGesture(labelOverlay, featureOverlay);
    } else if (!showLayerDetail(layer)) {
      onLayerAttached(layer);
    }
  }

  /**
   * Starts the gesture on the layer's selected overlay item; false when there is none, and then
   * nothing happens.
   */
  private boolean showLayerDetail(final Layer layer) {
    boolean success = false;
    final FeatureOverlay tiles =
        (FeatureOverlay) tileOverlays.get(layer);
    if (tiles != null) {
      // A negative selected index means nothing is selected, and false is returned.
      final int selectedIndex = layer.getContainer().getSelectedIndex();
      if (selectedIndex >= 0) {
        final FeatureItem selectedItem =
            tiles.getItem(layer.getContainer().getSelectedFeature()
                .getKey());
        if (selectedItem != null) {
          success = true;
          mapView.startGesture(selectedItem, featureOverlay);
        }
      }
    }
    return success;
  }

  @Override
  public OverlayLayer addPlaceLayer(final Place place, boolean isSearchLayer,
      byte transitionReason, boolean navigateToBaseZoom, boolean track) {
    // At most one type 15 layer stays in the stack, because existing ones are removed before the
    // new layer is added.
    removeLayersOfType(15);
    final OverlayLayer layer = new OverlayLayer(host, tileManager,
        stateTracker, renderHelper, overlayHost, place, isSearchLayer,
        transitionReason, navigateToBaseZoom);
    // tappedFeature is built from the new layer's first feature before addLayer, under featureLock
    // because drawFrame reads it.
    synchronized (featureLock) {
      tappedFeature = createFeature(layer, 0);
    }
    addLayer(layer, track);
    if (place.hasTransitInfo()) {
      // A transit place selects by its line id, and any other place by its transit label.
      showTransitLayer(place.isTransit() ?
          ((TransitLine) place).getId() : place.getTransitLabel());
    }
    return layer;
  }

  private void showTransitLayer(String label) {
    // An existing transit layer selects by the label. Otherwise the spec's query is set to the
    // label and the layer is added.
    final LayerHandle transitHandle =
        LayerManager.getInstance().getLayer("LayerTransit");
    if (transitHandle != null) {
      final LayerSpec spec = transitHandle.getSpec();
      final MapLayerBase existing = findLayerByName(spec.getName());
      if (existing != null) {
        ((SelectionLayer) existing).selectByQuery(label);
      } else {
        spec.setQuery(label);
        addLayerSpec(spec, false, true, false);
      }
    }
  }

  private void clearTransitLayer() {
    SelectionLayer layer = (SelectionLayer) findLayerByName(
        "LayerTransit");
    if (layer != null) {
      // A dirty transit layer has its selection cleared. Otherwise its selected item gets the
      // gesture.
      if (layer.isDirty()) {
        layer.setSelection(null);
      } else {
        showLayerDetail(layer);
      }
    }
  }

  @Override
  public void onBubbleTap(MapAnimation feature) {
    // A null feature triggers a full refresh and an immediate draw. Otherwise only the attached
    // bubble controller refreshes.
    if (feature == null) {
      onRefresh();
    } else if (featureOverlay != null) {
      featureOverlay.refresh();
    }
  }

  private String tapAction() {
    return getCurrentLayer() instanceof DirectionsLayer ? "dd" : "1";
  }

  @Override
  public void onBubbleDismiss(MapAnimation feature) {
    // Event 18 is logged with the tapAction code before the camera animates to the feature at
    // DEFAULT_ZOOM.
    UserEventReporter.logEventWithDetail(18,
        tapAction(), UserEventReporter.joinFields(new String[] {"a=d"}));

    host.getLayerContext().animateTo(
        ProtoConverter.toE6Point(feature.getPosition()), DEFAULT_ZOOM);
  }

  @Override
  public void onLayerAttached(Layer layer) {
    // Ends any gesture and drops the bubble controller, the transit selection and tappedFeature.
    // tappedFeature is cleared under featureLock.
    if (mapView != null) {
      mapView.endGesture();
    }
    featureOverlay = null;
    clearTransitLayer();
    synchronized (featureLock) {
      tappedFeature = null;
    }
  }

  @Override
  protected void onResume() {
    setVisible(true);
    invalidateLayer();
  }

  @Override
  protected boolean onAddLayer(Layer layer, boolean isActivity,
      boolean resettingState) {
    // Runs only when the base accepts the layer. Type 15 layers get no feature overlay and no
    // visitor, but every accepted layer gets this listener and its record overlays.
    if (super.onAddLayer(layer, isActivity, resettingState)) {
      if (layer.getLayerType() != 15) {
        if (mapView != null) {
          final FeatureOverlay tiles = mapView.getLayer(0);
          // Only layers added here get the item click listener. Overlays assigned in setMapView do
          // not.
          tiles.setClickListener(new ItemClickListener(this));
          tileOverlays.put(layer, tiles);
          // onLayerRemoved fills the newly assigned overlay with the layer's markers.
          onLayerRemoved(layer);
          tileListener.addListener(tiles);
        }
        layer.setVisitor(this);
      }
      layer.setListener(this);
      refreshFeatures(layer);
      return true;
    }
    return false;
  }

  @Override
  protected void onRemoveLayer(Layer layer) {
    super.onRemoveLayer(layer);
    // The visitor and listener are detached first. The overlay is unregistered from tileListener
    // before its mapping is dropped, followed by the record overlays.
    layer.setVisitor(null);
    layer.setListener(null);
    final FeatureOverlay overlay =
        (FeatureOverlay) tileOverlays.get(layer);
    if (overlay != null) {
      tileListener.removeListener(overlay);
    }
    tileOverlays.remove(layer);
    removeFeatures(layer);
  }

  public VectorMapView getMapView() {
    return mapView;
  }

  private void updateLabelVisibility() {
    // Labels hide when the overlay has no bounds or there are no building views. Otherwise they
    // show only when the building result does not contain those bounds. Without feature flags, the
    // flag keeps its last value.
    if (FeatureFlags.isEnabled() && labelOverlay != null) {
      final Bounds rect = labelOverlay.getBounds();
      if (rect == null) {
        labelState.setShowLabels(false);
      } else {
        BuildingManager manager = BuildingManager.getInstance();
        if (manager.getViews().isEmpty()) {
          labelState.setShowLabels(false);
        } else {
          labelState.setShowLabels(!manager.containsResult(rect));
        }
      }
    }
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    // needsRedraw makes this drawFrame report a change, so marker syncing runs now unless drawing
    // is suspended.
    needsRedraw = true;
    drawFrame();
  }

  @Override
  public void computePriority(BuildingManager manager) {

  }

  @Override
  public void onBuildingChanged(BuildingManager manager, Event event) {
    // Both building callbacks recompute label visibility, push the state and mark a redraw. They
    // do nothing until setMapView creates the label overlay.
    if (labelOverlay != null) {
      updateLabelVisibility();

      labelOverlay.setLabelState(labelState);
      this.needsRedraw = true;
      requestRedraw();
    }
  }

  @Override
  public void onRebuilt(BuildingManager manager) {
    if (labelOverlay != null) {
      updateLabelVisibility();
      labelOverlay.setLabelState(labelState);
      this.needsRedraw = true;
      requestRedraw();
    }
  }
}
