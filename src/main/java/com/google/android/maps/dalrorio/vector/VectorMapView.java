package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.android.DeviceCapabilities;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.util.BuildChecks;
import geometry.Bounds;
import mapmodel.GeoPoint;
import mapmodel.Projection;
import mapmodel.ViewProjector;
import app.overlay.Overlay;
import app.overlay.OverlayGroup;
import app.core.ProtoConverter;
import gesture.TouchHelper;
import indoor.tiles.TileStoreRegistry;
import touch.MultiTouchDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * View containing a vector map tile viewer.
 * Backed by an OpenGL ES graphics context.
 */
public class VectorMapView extends GmmGLSurfaceView implements RenderCallback,
    LifecycleListener, GestureTarget, MapViewHost, ViewProjector {
  /**
   * Only one of these exists: multiTouchDetector with multi-touch support, else gestureDetector.
   */
  private GestureDetector gestureDetector;
  private MultiTouchDetector multiTouchDetector;

  private GestureController gestureHandler;
  protected CameraController controller;

  private RenderSettings renderSettings;
  private RenderPacer overlayManager;
  private VectorOverlay pressedOverlay;
  private OnMapGestureListener mapGestureListener;
  private MapTapListener interceptingGestureListener;
  private final TapSelector featureClusterer = new TapSelector();
  private LabelStyle defaultLabelTheme;

  /**
   * The camera position at the last confirmed tap.
   */
  private CameraPosition lastViewport;

  /**
   * Set between startGesture() and endGesture().
   */
  private boolean selectionActive;

  /**
   * Low-memory calls closer together than this trim everything.
   */
  private static final long TRIM_INTERVAL_MS = 20000;
  /**
   * The time of the last memory trim.
   */
  private long lastTrimTime = Long.MIN_VALUE;

  /**
   * Indicates whether to do a refresh during dispatchDraw().
   * Used for {@link #refreshIfEnabled()}.
   */
  private boolean pendingRefresh = false;

  private TouchHelper touchSupport;

  /**
   * Creates the MapView.
   */
  public VectorMapView(Context context) {
    super(context);
    init();
  }

  /**
   * No init() here; inflated views run it from onFinishInflate.
   */
  public VectorMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    init();
  }

  /**
   * Initialize the MapView.
   */
  private void init() {
    // Keeps the EGL context across pause where possible, so GL resources need not be rebuilt.
    setPreserveEGLContextOnPause(true);

    gestureHandler = new GestureController(this);

    touchSupport = new TouchHelper();
    touchSupport.init(getContext(), gestureHandler);
    if (touchSupport.isScaleEnabled()) {
      multiTouchDetector = new MultiTouchDetector();
      multiTouchDetector.init(getContext(), gestureHandler, gestureHandler);
    } else {
      // Long press and double tap both route to the gesture controller.
      gestureDetector =  new GestureDetector(gestureHandler);
      gestureDetector.setIsLongpressEnabled(true);
      gestureDetector.setOnDoubleTapListener(gestureHandler);
    }

    setFocusable(true);
    setClickable(true);

    // Setup actual map engine.
    Resources res = getContext().getResources();
    float density = res.getDisplayMetrics().density;
    // 256x256 is only a starting size; gestures build cameras from the real view size.
    MapCamera camera = new MapCamera(
        MapCamera.DEFAULT_POSITION, 256, 256, density, null);

    overlayManager = new RenderPacer(this);
    SearchRequestBuilder[] attributes = new SearchRequestBuilder[] {
        new SearchRequestBuilder(5, 6, 5, 0, 16, 8),
        new SearchRequestBuilder(5, 6, 5, 0, 16, 0)
    };

    SearchRequest chooser = new SearchRequest(attributes);
    setEGLConfigChooser(chooser);

    // The base layer's tiles come from the store registered for its material; the first map view
    // creates it.
    if (!TileStoreRegistry.isRegistered(getMaterial())) {
      FeatureFlags.createStore(getMaterial(), getContext());
    }
    VectorTileLayer baseLayer =
        VectorTileLayer.createDefault(getMaterial(), res);
    renderSettings = new RenderSettings(overlayManager, res, camera, baseLayer);
    setRenderer(renderSettings);

    if (BuildInfo.isDebugBuild()) {
    }

    // Frames render only on request, so state changes must request a redraw to appear.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  public void setOverlayEnabled(boolean enabled, boolean includeVectorOverlays) {
    overlayManager.scheduleRender(enabled, includeVectorOverlays);
  }

  /** Told after each frame is drawn, until it returns true. */
  public void addRenderListener(FrameListener listener) {
    renderSettings.addFrameListener(listener);
  }

  public void updateRenderer() {
    renderSettings.update();
  }

  @Override
  public void setController(CameraController controller) {
    // Wires the controller both ways with pacer and render settings; it must not be null.
    this.controller = controller;
    this.controller.setPacer(overlayManager);
    this.controller.setRenderSettings(renderSettings);
    renderSettings.setController(this.controller);
    if (controller.getInputOverlay() != null) {
      renderSettings.addOverlay(controller.getInputOverlay());
    }
  }

  /**
   * Sets the gesture listener to be called back when gestures are detected,
   * before gestures are dispatched to the overlays.  The listener can
   * intercept the gesture by returning true.
   */
  public void setInterceptingOnMapGestureListener(
      MapTapListener gestureListener) {
    interceptingGestureListener = gestureListener;
  }

  /**
   * Sets the gesture listener to be called back when gestures are detected.
   */
  public void setOnMapGestureListener(OnMapGestureListener gestureListener) {
    mapGestureListener = gestureListener;
  }

  /**
   * Adds an overlay to the renderer.
   */
  @Override
  public void addOverlay(VectorOverlay overlay) {
    renderSettings.addOverlay(overlay);
  }

  public void addListener(Overlay listener) {
    renderSettings.getOverlayGroup().addOverlay(listener);
  }

  public void removeListener(Overlay listener) {
    renderSettings.getOverlayGroup().removeOverlay(listener);
  }

  /**
   * Removes a previously added overlay.
   */
  @Override
  public void removeOverlay(VectorOverlay overlay) {
    renderSettings.removeOverlay(overlay);
    // Removing the pressed overlay releases the press, so no reference to it is kept.
    if (pressedOverlay == overlay) {
      invalidateView();
    }
  }

  public OverlayGroup getViewModel() {
    return renderSettings.getOverlayGroup();
  }

  public FeatureOverlay getLayer(int layerId) {
    return renderSettings.getLayer(layerId);
  }

  public LabelOverlay createMapLayer(boolean exclusive) {
    return renderSettings.createLabelLayer(getContext(), exclusive);
  }

  public void setBubbleTapListener(BubbleTapListener bubbleTapListener) {
    renderSettings.setBubbleTapListener(bubbleTapListener);
  }

  /**
   * Sets the labels that are to be considered important.
   */
  public void setImportantLabelFeatures(List tiles) {
    renderSettings.setImportantLabels(tiles);
  }

  public void clearImportantLabels() {
    renderSettings.setImportantLabels(null);
  }

  @Override
  public void onWindowFocusChanged(boolean gainFocus) {
    super.onWindowFocusChanged(gainFocus);
    // Losing window focus pauses rendering.
    renderSettings.setPaused(!gainFocus);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  public void setModelChanged() {
    renderSettings.onModelChanged();
  }

  @Override
  public void pause() {
    // The press is released first; the pacer stops before the surface pauses, and the view state
    // is then stored in the viewport cache if one exists.
    invalidateView();

    overlayManager.stop();
    super.onPause();

    GlobalConfig viewportCache = GlobalHolder.getInstance();
    if (viewportCache != null && renderSettings != null) {
      viewportCache.setViewport(renderSettings.getViewState());
    }
  }

  @Override
  public void resume() {
    super.onResume();
    // Reverse of pause(): the surface resumes before the pacer starts.
    overlayManager.start();
  }

  @Override
  public void destroy() {

  }

  public void trimMemory() {
    // Calls under 20000 ms apart request a full trim, wider gaps and the first call a light one. The
    // time updates on every call: calls at 0 s and 15 s trim lightly then fully, a third at 40 s
    // lightly.
    long now = SystemClock.uptimeMillis();
    if (lastTrimTime != Long.MIN_VALUE && now - lastTrimTime < TRIM_INTERVAL_MS) {
      // Repeated low-memory calls within the interval.
      renderSettings.setTrimmed(true);
    } else {
      renderSettings.setTrimmed(false);
    }
    lastTrimTime = now;
  }

  public void refreshIfEnabled() {
    // Only on GL 1.1 devices; the flush then runs on the next dispatchDraw.
    if (DeviceCapabilities.isGl11Capable()) {
      renderSettings.refreshSurface();
      pendingRefresh = true;
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (pendingRefresh) {
      // Cleared before flushing, so each refresh flushes once, after the children are drawn.
      pendingRefresh = false;
      renderSettings.flushPending();
    }
  }

  @Override
  public CameraController getController() {
    return controller;
  }

  @Override
  public void setDrawMode(MapMode mode) {
    renderSettings.setMapMode(mode);
  }

  public MapMode getDrawMode() {
    return renderSettings.getMapMode();
  }

  public void setLabelTheme(LabelStyle theme) {
    renderSettings.setLabelTheme(theme);
  }

  public void setCopyrightPadding(int rightPadding, int bottomPadding) {
    renderSettings.setCopyrightPadding(rightPadding, bottomPadding);
  }

  protected void setLayerAlpha(int alpha) { renderSettings.setLayerAlpha(alpha); }

  /**
   * Requests a new frame and returns the bitmap captured by the renderer.
   */
  public Bitmap captureBitmap() {
    // The lock is held across request and capture, so code synchronized on the renderer cannot run
    // between them.
    synchronized (renderSettings) {
      requestRender();
      return renderSettings.capture();
    }
  }

  public void refreshOverlays() {
    setOverlayEnabled(false, true);
  }

  /**
   * Returns a projection object for transforming view coordinates into
   * geo-locations.
   */
  public MapCamera getViewport() {
    // A new camera per call, from the current position and view size.
    return new MapCamera(controller.getPosition(), getWidth(), getHeight(),
        getDensity());
  }

  /**
   * @return A Projection object that can be used to project coordinates to and
   *         from the view and map.
   */
  public Projection getProjection() {
    return new MapCamera(controller.getPosition(), getWidth(), getHeight(),
        getDensity()).toProjection();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (isEnabled() && isClickable()) {
      // The single-touch path consumes every event while enabled and clickable.
      if (!touchSupport.isScaleEnabled()) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          try {
            // Sleeping 20 ms per move event throttles moves on the UI thread; an interrupt is
            // re-flagged, not lost.
            Thread.sleep(20);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
          }
        }
        return true;
      }

      // Multi-touch order: detector, touch support, then a touch-up fallback; other events stay
      // unconsumed.
      if (multiTouchDetector.onTouchEvent(event)) {
        return true;
      } else if (touchSupport.handleScale(event)) {
        return true;
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        return multiTouchDetector.onTouchUp(event);
      }
    }

    return false;
  }

  @Override
  public boolean dispatchScroll(MotionEvent e1, float distanceX,
      float distanceY) {
    if (controller == null) return false;

    // The overlay group is tested first without a camera, then overlays from last to first; the
    // camera is built only at the first selectable one.
    OverlayGroup overlayGroup = renderSettings.getOverlayGroup();

    if (overlayGroup.isSelectable() &&
        overlayGroup.hitTest(e1.getX(), e1.getY(), null)) {
      refreshOverlays();
      return true;
    }

    ArrayList overlayList = renderSettings.getOverlayList();
    MapCamera viewport = null;
    for (int i = overlayList.size() - 1; i >= 0; i--) {
      VectorOverlay overlay = (VectorOverlay) overlayList.get(i);
      if (overlay.isSelectable()) {
        if (viewport == null) {
          viewport = new MapCamera(controller.getPosition(),
              getWidth(), getHeight(), getDensity());
        }

        if (overlay.hitTest(e1.getX(), e1.getY(), viewport)) {
          refreshOverlays();
          return true;
        }
      }
    }

    return false;
  }

  // Implementation of gesture wrappers

  @Override
  public void panBy(float distanceX, float distanceY) {
    if (mapGestureListener != null) {
      mapGestureListener.onPan(this, distanceX, distanceY);
    }
  }

  @Override
  public boolean handleDoubleTap(float screenX, float screenY) {
    // If the active overlay is not null, set up the viewport and send it
    // a double tap event.
    if (controller != null && renderSettings.getActiveOverlay() != null) {
      MapCamera viewport = new MapCamera(controller.getPosition(),
          this.getWidth(), this.getHeight(), this.getDensity());
      GeoPoint geo = viewport.unproject(screenX, screenY);
      return renderSettings.getActiveOverlay().onDoubleTap(screenX, screenY,
          geo, viewport);
    }
    // Without a controller or an active overlay the double tap is unhandled.
    return false;
  }

  @Override
  public void handleTapConfirmed(float screenX, float screenY) {
    // Check the current set of layers for overlays that consume events.
    if (controller != null) {
      MapCamera viewport = new MapCamera(controller.getPosition(),
          this.getWidth(), this.getHeight(), this.getDensity());
      GeoPoint tap = viewport.unproject(screenX, screenY);
      boolean handled = false;

      // Copied at entry, so the recluster check uses the state as of this tap.
      boolean selectionActive = this.selectionActive;

      // Order: overlay group, active overlay, intercepting listener, then overlays from last to
      // first, each only while the tap is unhandled.
      if (renderSettings.getOverlayGroup() != null) {
        handled = renderSettings.getOverlayGroup().onTapConfirmed(screenX, screenY, 
                                                             tap, viewport);
      }

      if (!handled && renderSettings.getActiveOverlay() != null) {
        handled = renderSettings.getActiveOverlay().onTapConfirmed(
            screenX, screenY, tap, viewport);
      }

      // If this listener is interested in intercepting events, give it a chance
      // before passing the event along to renderables.
      if (!handled && interceptingGestureListener != null) {
        handled = interceptingGestureListener.onTap(this, tap);
      }

      ArrayList overlayList = renderSettings.getOverlayList();
      int numLayers = overlayList.size();

      ArrayList clusterables = new ArrayList();
      // The active overlay is skipped since it already had the tap; clusterables get it together
      // through featureClusterer.
      for (int i = numLayers - 1; !handled && i >= 0; i--) {
        VectorOverlay overlay = (VectorOverlay) overlayList.get(i);
        if (overlay.isClusterable()) {
          clusterables.add((MapMarker) overlay);
        } else {
          // Other overlays only get the tap while no clusterable overlay
          // has been found above them.
          handled = clusterables.isEmpty()
              ? overlay != renderSettings.getActiveOverlay()
                  && overlay.onTapConfirmed(screenX, screenY, tap, viewport)
              : handled;
        }
      }

      if (!handled && !clusterables.isEmpty()) {
        // Recluster unless a selection is active and the camera has not moved
        // since the last tap.
        if (!selectionActive || !controller.getPosition().equals(lastViewport)) {
          setShouldUpdateFeatureCluster(true);
        }

        if (featureClusterer.select(screenX, screenY, tap,
            viewport, clusterables)) {
          handled = true;
        }
      }

      // An unhandled tap reaches the map listener as onDragStart with its geo point.
      if (!handled && mapGestureListener != null) {
        mapGestureListener.onDragStart(this, tap);
      }

      // Recorded for every tap, handled or not.
      lastViewport = controller.getPosition();
      requestRender();
    }
  }

  @Override
  public void zoomAt(float focusX, float focusY, float zoomDelta) {
    if (mapGestureListener != null) {
      mapGestureListener.onRotate(this, focusX, focusY, zoomDelta);
    }
  }

  @Override
  public void handleLongPress(float screenX, float screenY) {
    if (controller == null) return;

    MapCamera viewport = new MapCamera(controller.getPosition(),
        this.getWidth(), this.getHeight(), this.getDensity());
    GeoPoint geo = viewport.unproject(screenX, screenY);
    boolean handled = false;

    // If there's an active overlay, give it first opportunity.
    if (renderSettings.getActiveOverlay() != null) {
      handled = renderSettings.getActiveOverlay().onLongPress(
          screenX, screenY, geo, viewport);
    }

    if (!handled && interceptingGestureListener != null) {
      handled = interceptingGestureListener.onLongPress(this, geo);
    }

    // Loop through the overlays, checking with each one in turn. Stop when
    // one of them consumes the event. Ignore the active overlay, which was
    // the first one we tested above.
    ArrayList overlayList = renderSettings.getOverlayList();
    for (int i = overlayList.size() - 1; !handled && i >= 0; i--) {
      VectorOverlay overlay = (VectorOverlay) overlayList.get(i);
      if (overlay == renderSettings.getActiveOverlay()) {
        continue;
      }

      if (overlay.onLongPress(screenX, screenY, geo, viewport)) {
        handled = true;
        break;
      }
    }

    // Only an unhandled long press reaches onDragEnd.
    if (!handled && mapGestureListener != null) {
      mapGestureListener.onDragEnd(this, geo);
    }

    requestRender();
  }

  @Override
  public void onTouchDown(float screenX, float screenY) {
    if (controller == null) return;

    MapCamera viewport = new MapCamera(controller.getPosition(),
        this.getWidth(), this.getHeight(), this.getDensity());

    // Loop through the overlays, checking with each one in turn. Stop when
    // one of them consumes the event.
    ArrayList overlayList = renderSettings.getOverlayList();
    // The first accepting overlay, from last to first, stays pressed until invalidateView releases
    // it.
    for (int i = overlayList.size() - 1; i >= 0; i--) {
      VectorOverlay overlay = (VectorOverlay) overlayList.get(i);
      if (overlay.onTouchDown(screenX, screenY, viewport)) {
        pressedOverlay = overlay;
        requestRender();
        break;
      }
    }
  }

  @Override
  public boolean handleTap(float screenX, float screenY) {
    // Taps before a controller is set are ignored.
    if (controller == null) return false;

    ArrayList overlayList = renderSettings.getOverlayList();

    GeoPoint geo = null;

    int numLayers = overlayList.size();

    OverlayGroup overlayGroup = renderSettings.getOverlayGroup();
    // The overlay group is asked before any camera exists, with a null geo point and camera.
    if (overlayGroup.isSelectable() &&
        overlayGroup.onTap(screenX, screenY, null, null)) {
      refreshOverlays();
      return true;
    }

    MapCamera camera = null;

    numLayers--;
    for (int i = numLayers; i >= 0; i--) {
      VectorOverlay overlay = (VectorOverlay) overlayList.get(i);
      if (overlay.isSelectable()) {
        // Built at most once and only for a selectable overlay, so geo is set whenever onTap runs.
        if (camera == null) {
          camera = new MapCamera(controller.getPosition(),
              this.getWidth(), this.getHeight(), this.getDensity());
          geo = camera.unproject(screenX, screenY);
        }

        if (overlay.onTap(screenX, screenY, geo, camera)) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public void invalidateView() {
    // No-op unless an overlay is pressed.
    if (pressedOverlay != null) {
      pressedOverlay.releaseActive();
      pressedOverlay = null;
      requestRender();
    }
  }

  public void setShouldUpdateFeatureCluster(boolean shouldUpdate) {
    featureClusterer.setActive(shouldUpdate);
  }

  public void startGesture(MapAnimation mapAnimation,
                           ViewTouchController request) {
    // While set, a tap with an unchanged camera does not force reclustering.
    selectionActive = true;
    renderSettings.startGesture(mapAnimation, request);
    // The renderer draws no views: the bubble's view stands over the map, in the map's parent, on
    // the item's marker from now on; each frame then moves it there.
    View bubble = request == null ? null : request.getView();
    if (bubble != null && controller != null && mapAnimation.getPosition() != null) {
      if (bubble.getParent() == null) {
        ((ViewGroup) getParent()).addView(bubble);
      }
      int[] xy = new MapCamera(controller.getPosition(), getWidth(), getHeight(), getDensity())
          .toScreen(mapAnimation.getPosition());
      request.setPosition(xy[0], xy[1] - mapAnimation.getTargetState());
    }
  }

  public void endGesture() {
    selectionActive = false;
    renderSettings.endGesture();
  }

  public FeatureItem getTouchHelper() {
    return renderSettings.getFeatureItem();
  }

  public void setLabelTapListener(OverlayTapListener overlayTapListener) {
    renderSettings.setLabelTapListener(overlayTapListener);
  }

  public void setBaseDistancePenaltyFactorForLabelOverlay(
      int basePenaltyDistance) {
    renderSettings.setBaseDistancePenaltyFactor(basePenaltyDistance);
  }

  public void applyRenderOptions(RenderOptions options) {
    if (renderSettings != null) {
      renderSettings.applyRenderOptions(options);
    }
  }

  public void stopAnimation() {
    if (renderSettings != null) {
      renderSettings.stopAnimation();
    }
  }

  public float getDensity() {
    return getResources().getDisplayMetrics().density;
  }

  public void enableInput() {
    gestureHandler.saveState();
  }

  public void disableInput() {
    gestureHandler.restoreState();
  }

  public void setAllowScroll(boolean allowScroll) {
    gestureHandler.setScrollEnabled(allowScroll);
  }

  public void setAllowZoomGestures(boolean allowZoom) {
    gestureHandler.setScaleEnabled(allowZoom);
  }

  public void setAllowTiltGesture(boolean allowTilt) {
    gestureHandler.setTrackballEnabled(allowTilt);
  }

  public void setAllowLongPressGesture(boolean allowLongPress) {
    gestureHandler.setLongPressEnabled(allowLongPress);
  }

  public void setAllowSingleTapGesture(boolean allowSingleTap) {
    gestureHandler.setSingleTapEnabled(allowSingleTap);
  }

  public void setAllowRotateGesture(boolean allowRotate) {
    gestureHandler.setRotateEnabled(allowRotate);
  }

  public void setAllowNonCenteredZoom(boolean allowNonCenteredZoom) {
    gestureHandler.setUseFocusPoint(allowNonCenteredZoom);
  }

  public void setAllowNonCenteredRotate(boolean allowNonCenteredRotate) {
    gestureHandler.setRotateWithFocus(allowNonCenteredRotate);
  }

  public RenderSettings getRenderer() {
    return renderSettings;
  }

  public void resetLabelTheme() {
    setLabelTheme(getDefaultLabelTheme());
  }

  public LabelStyle getDefaultLabelTheme() {
    return defaultLabelTheme;
  }

  public void setDefaultLabelTheme(LabelStyle theme) {
    defaultLabelTheme = theme;
  }

  /**
   * Gets a reference to the gesture detector. For testing.
   *
   * @return Gesture detector or {@code null} if multi-touch detection is used
   */
  public GestureDetector getGestureDetector() {
    BuildChecks.assertTestBuild();
    return gestureDetector;
  }

  /**
   * Gets a reference to the scale detector. For testing.
   *
   * @return Scale detector or {@code null} if multi-touch is not supported
   */
  public MultiTouchDetector getScaleDetector() {
    BuildChecks.assertTestBuild();
    return multiTouchDetector;
  }

  /**
   * @return The layer used by {@link #project}; none by default.
   */
  public IndoorVectorLayer getFeatureProvider() {
    // Subclasses can override this to give project() a layer.
    return null;
  }

  /**
   * Looks up the point in the feature provider, if there is one.
   */
  @Override
  public Bounds project(geo.GeoPoint e6Point) {
    IndoorVectorLayer featureProvider = getFeatureProvider();
    // Null when there is no feature provider.
    return featureProvider != null
        ? featureProvider.findBounds(ProtoConverter.fromE6Point(e6Point))
        : null;
  }

  @Override
  public Material getMaterial() {
    return Material.DEFAULT;
  }

  /**
   * The material of the layer drawn over the base map while traffic is off; none by default.
   */
  @Override
  public Material getDefaultTileType() {
    // Subclasses can override this to add such a layer.
    return null;
  }

  @Override
  public void addLayer(VectorTileLayer layer) {
    renderSettings.addLayer(layer);
  }
}
