/*
 * Hosts the vector map inside the activity's layout and ties it to the app's map state. initialize
 * must run first. It creates the map view, wires its gesture listeners, and links it to the tile
 * cache, the zoom renderer and the layer manager. It also sets up tile-store layers from client
 * parameters, and adds the logo, scale bar and compass overlays plus the optional floor picker and
 * intersection overlay. The lifecycle methods then forward to the map view, with the auth listener
 * registered from onStart until onPause. Tile layers are filtered stores registered as renderer
 * materials by addFilteredStore and torn down by removeStore.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import app.login.AuthSession;
import app.login.AuthStateListener;
import app.map.MapViewImpl;
import app.map.ZoomController;
import app.overlay.LogoOverlay;
import app.overlay.ScaleBarOverlay;
import app.cache.BuildingManager;
import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.BubbleViewController;
import com.google.android.maps.dalrorio.vector.ButtonPosition;
import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.CompassButton;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.maps.dalrorio.vector.IntersectionOverlay;
import com.google.android.maps.dalrorio.vector.LabelStyle;
import com.google.android.maps.dalrorio.vector.OnMapGestureListener;
import com.google.android.maps.dalrorio.vector.MapTapListener;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.Sprite;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidEnv;
import com.google.googlenav.android.AndroidState;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;
import geo.GeoPoint;
import geo.ZoomLevel;
import indoor.tiles.FilteredTileStore;
import indoor.tiles.TileFilter;
import indoor.tiles.TileStoreRegistry;
import labs.IntersectionExplorerLab;
import location2.CompositeLocationProvider;
import map.overlay.VectorMapLayer;

public class AndroidVectorView extends BaseAndroidView {
  /**
   * Null until initialize creates it; every other method dereferences it, so none of them may run
   * earlier.
   */
  private VectorMapView mapView;
  private CompassButton compass;

  ZoomController mapController;

  /**
   * Created only when the intersection lab is enabled; otherwise it stays null.
   */
  private IntersectionOverlay overlay;

  /**
   * Kept so the listener registered with the header wrapper stays referenced by this view.
   */
  private LinesChangedListener headerListener;

  public AndroidVectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initialize(AndroidState activityState, ButtonContainer buttonContainer) {
    DebugLog.logMessage("AndroidVectorView.initialize");
    this.activity = activityState;
    this.keyHandler = new KeyEventHandler(activityState);

    View onboardingView = getRootView().findViewById(R.id.onboarding_view);
    onboardingView.setVisibility(View.VISIBLE);

    MapViewImpl mapTileCache = (MapViewImpl) activityState.getTileCache();

    mapView = new AndroidMapView(this, context, mapTileCache);

    mapView.setOnMapGestureListener(gestureListener);
    mapView.setInterceptingOnMapGestureListener(interceptingGestureListener);
    addView(mapView);

    mapTileCache.setMapView(mapView);
    mapTileCache.setMapView(mapView);
    // The tile cache takes the map view's feature provider as its overlay.
    mapTileCache.setOverlay(mapView.getFeatureProvider());

    // The activity's renderer is cast to ZoomController, so it must be one. Its scale follows the
    // display density, its zoom starts from the tile cache's width and height, and its step size
    // is 50.
    mapController = (ZoomController) activityState.getRenderer();
    mapController.setScale(mapView.getDensity());
    mapController.zoomInAt(mapTileCache.getWidth(),
        mapTileCache.getHeight());
    mapController.setStepSize(50);

    // Initialize our map mode.
    applyMapMode();
    setupPrimaryLayer();
    setupSecondaryLayer();

    // Minimum zoom.
    float minScale = ZoomController.zoomToScale(
        ZoomLevel.of(22), mapView.getDensity());
    // Zoom level 22 becomes the minimum scale for the current density; it is set on
    // CameraController as a class, not on this map view.
    CameraController.setMinScale(minScale);

    // The layer manager gets this map view here and loses it again in onDestroy.
    VectorMapLayer mapLayer = (VectorMapLayer) activityState.getMapState().getLayerManager();
    mapLayer.setMapView(mapView);

    // Add scale bar and logo
    mapView.addOverlay(new LogoOverlay(getContext().getResources()));
    mapView.addOverlay(new ScaleBarOverlay(getContext().getResources()));

    // Compact layouts put the compass in the upper right, others in the upper left.
    ButtonPosition compassPosition = AppConfig.getInstance().isCompactLayout() ?
        ButtonPosition.UPPER_RIGHT :
          ButtonPosition.UPPER_LEFT;

    // Add compass.
    compass = new CompassButton(getContext(), compassPosition);

    HeaderContainerWrapper headerContainerWrapper = buttonContainer.getHeaderContainer();
    // The first offset uses the headers' height as y. In compact layout the wrapper holds a null
    // container.
    compass.setOffset(0, headerContainerWrapper.getHeaderHeight());

    this.headerListener = new CompassMarginUpdater(this, headerContainerWrapper);
    headerContainerWrapper.setListener(this.headerListener);

    // These offsets are set after the header-height offset above, so when a compass offset is
    // configured they are the last values set here.
    if (AppConfig.getInstance().hasCompassOffset()) {
      Resources res = getResources();

      if (AppConfig.getInstance().isCompactLayout()) {
        compass.setOffset(
            res.getDimensionPixelSize(R.dimen.smallCompassMarginX),
            res.getDimensionPixelSize(R.dimen.smallCompassMarginY));
      } else if (AppConfig.getInstance().hasCompassOffset()) {
        compass.setOffset(0, res.getDimensionPixelSize(R.dimen.compassMarginY));
      }
    }

    compass.setAutoHide(true);
    compass.setListener(new VectorViewEventListener(this));
    mapView.addOverlay(compass);

    if (BuildInfo.isTestBuild()) {}

    if (AppConfig.isMapTouchEnabled()) {}

    setFocusable(true);
    setFocusableInTouchMode(true);

    // With indoor maps on, the floor picker reads building state, hears location updates and is
    // attached to the map state.
    if (FeatureFlags.isIndoorEnabled()) {
      FloorPickerView floorPicker = buttonContainer.getFloorPicker();
      floorPicker.setIndoorState(BuildingManager.getInstance());
      CompositeLocationProvider.getInstance().addListener(floorPicker);

      FloorPickerView.attach(floorPicker, activityState.getMapState());
    }

    if (IntersectionExplorerLab.INSTANCE.isEnabled()) {
      overlay = new IntersectionOverlay();
      mapView.addOverlay(overlay);
    }
    DebugLog.logWarning("AndroidVectorView.initialize");
  }

  /**
   * Client parameters decide whether the default layer's store is added or removed; onRefresh
   * calls this again so a change in that setting is applied.
   */
  private void applyMapMode() {
    if (AppConfig.useClientParams()) {
      showDefaultLayer();
    } else {
      hideDefaultLayer();
    }
  }

  /**
   * Goes through showPrimaryLayer, which removes the primary layer's store if one is registered.
   */
  private void setupPrimaryLayer() {
    showPrimaryLayer();
  }

  private void setupSecondaryLayer() {
    showSecondaryLayer();
  }


  /**
   * Keeps the camera's position and zoom, sets its other three values to 0, and animates there
   * with 400 as the duration argument; the gesture is tracked first.
   */
  public void resetHeading() {
    AndroidEnv.instance.trackGesture();

    CameraPosition currentState = mapView.getController().getPosition();

    CameraPosition desiredState = new CameraPosition(
        currentState.getPosition(), currentState.getZoom(),
        0.0f, 0.0f, 0.0f);

    mapView.getController().animateCamera(desiredState, 400);
  }

  @Override
  public void onResume() {

  }

  /**
   * Undoes onStart: the auth listener is removed and the map view is paused.
   */
  @Override
  public void onPause() {
    AuthSession.getInstance().removeStateListener(locationListener);
    mapView.onPause();
  }

  /**
   * Shows the onboarding view again if it was hidden, adds a render listener that reports the
   * drawn screen, and resumes the map view.
   */
  @Override
  public void onStart() {
    View onboardingView = getRootView().findViewById(R.id.onboarding_view);
    if (onboardingView.getVisibility() != VISIBLE) {
      onboardingView.setVisibility(VISIBLE);
    }
    mapView.addRenderListener(new ScreenDrawnRenderer(this));
    mapView.onResume();
    AuthSession.getInstance().addStateListener(locationListener);
  }

  @Override
  public void onStop() {
    mapView.refreshIfEnabled();

    // When configured, the current layer is reported to the layer manager as current again.
    if (AppConfig.getInstance().shouldRemoveLayer()) {
      VectorMapLayer mapLayer = (VectorMapLayer) activity.getMapState().getLayerManager();
      mapLayer.onLayerBecameCurrent(mapLayer.getCurrentLayer());
    }
  }

  @Override
  public void onActivityResult() {
    super.onActivityResult();
    VectorMapLayer vectorLayer = (VectorMapLayer) activity.getMapState().getLayerManager();
    vectorLayer.resetOverlay();
  }

  @Override
  public void onDestroy() {
    // The map view is destroyed before the layer manager's reference to it is cleared.
    mapView.destroy();
    final VectorMapLayer vectorMapLayer = (VectorMapLayer) activity.getMapState().getLayerManager();
    vectorMapLayer.setMapView(null);
  }

  @Override
  public void onLowMemory() {
    mapView.trimMemory();
  }

  /**
   * Re-applies the default-layer choice and re-adds the secondary store, picking up the current
   * client parameters.
   */
  @Override
  public void onRefresh() {
    applyMapMode();
    showSecondaryLayer();
  }

  /**
   * Builds the store for a material through FeatureFlags, which must return a FilteredTileStore,
   * and registers the material with the renderer; the caller enables the returned store. Expiry is
   * given in minutes and converted to milliseconds with a long factor, so 30 minutes becomes
   * 1,800,000.
   */
  private FilteredTileStore addFilteredStore(Material layer, TileFilter filter, int imageExpiry) {
    FilteredTileStore store =
        (FilteredTileStore) FeatureFlags.createStore(layer, context);
    store.setFilter(filter);
    store.setExpiryTime(imageExpiry * 60000L);

    mapView.getRenderer().registerMaterial(layer);

    return store;
  }

  /**
   * Does nothing for a material without a registered store. Otherwise the store is closed, the
   * material is unregistered and a render is requested so the map redraws without it.
   */
  private void removeStore(Material layer) {
    if (TileStoreRegistry.isRegistered(layer)) {
      TileStoreRegistry.get(layer).close();
      mapView.getRenderer().unregisterMaterial(layer);
      mapView.requestRender();
    }
  }

  /**
   * The store shows tiles that pass a minimum-level filter built from the client's minimum level
   * and data-only flag, with the client's expiry minutes narrowed to int.
   */
  private void showDefaultLayer() {
    int level = ClientParameters.getInstance().getMinLevel();
    boolean isVector = ClientParameters.getInstance().isDataOnly();
    long imageExpiry = ClientParameters.getInstance().getExpiryMinutes();

    TileFilter filter = FilteredTileStore.createMinLevelFilter(level, isVector);

    addFilteredStore(Material.DEFAULT_LAYER, filter, (int)imageExpiry).setEnabled(true);
  }

  final void hideDefaultLayer() {
    removeStore(Material.DEFAULT_LAYER);
  }

  private void showPrimaryLayer() {
    removeStore(Material.PRIMARY_LAYER);
  }

  private void showSecondaryLayer() {
    long imageExpiry = ClientParameters.getInstance().getExpiryMinutes();

    // The secondary layer uses a filter that keeps tiles which have data.
    TileFilter filter = FilteredTileStore.createHasDataFilter();
    addFilteredStore(Material.SECONDARY_LAYER, filter, (int)imageExpiry).setEnabled(true);
  }

  /**
   * The anchor's E6 latitude and longitude become the map model's point, the only real value the
   * feature item holds. The view is shown through a bubble controller, and taps on it go to a
   * listener wrapping l and overlay; resumeMap ends this gesture.
   */
  public void showBubble(GeoPoint anchor, View view, ViewOverlay overlay, ItemSelectionListener l) {
    FeatureItem item = new FeatureItem(
        mapmodel.GeoPoint.fromE6(
            anchor.getLatitudeE6(), anchor.getLongitudeE6()),
        null, null, -1, -1, null, null, false);

    mapView.setBubbleTapListener(new OverlayVisibilityListener(this, l, overlay));
    mapView.startGesture(item, new BubbleViewController(view));
  }

  public void resumeMap() {
    mapView.endGesture();
  }

  public VectorMapView getMapView() {
    return mapView;
  }

  /**
   * Derives from the default label theme each time, so successive calls do not stack; onMapReady
   * restores the default.
   */
  public void applyLabelStyle(int rgb, float maxTextSize, float blurWidth, Sprite output) {
    mapView.setLabelTheme(LabelStyle.derive(
        mapView.getDefaultLabelTheme(), rgb, maxTextSize, blurWidth, output));
  }

  public void onMapReady() {
    mapView.resetLabelTheme();
  }

  /**
   * Moves the compass, then calls setOverlayEnabled(true, true) on the map view, as onNewIntent
   * also does.
   */
  public void setCompassMargin(int x, int y) {
    compass.setOffset(x, y);
    mapView.setOverlayEnabled(true, true);
  }

  @Override
  public void onNewIntent() {
    mapView.setOverlayEnabled(true, true);
  }

  /**
   * These initializers run during construction, before initialize hands the first two to the map
   * view and onStart registers the third.
   */
  private final OnMapGestureListener gestureListener = new VectorMapGestureListener(this);

  private final MapTapListener interceptingGestureListener = new VectorMapTouchListener(this);

  private final AuthStateListener locationListener = new VectorViewCallbacks(this);
}
