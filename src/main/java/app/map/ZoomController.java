/*
 * Adapts the app's LayerContext view model to the vector CameraController. ZoomLevel numbers and
 * the vector camera's float zoom differ by one plus a scale-dependent offset, and E6 points are
 * copied into map points. One MapCamera serves as a scratch projector: each query sets it to the
 * live position or to a hypothetical one, then projects or measures, so every method that touches
 * it, mapPoint or screenCoords is synchronized. Moves call fireChanged before the controller acts,
 * and camera changes come back through CameraChangeListener, whose posted task updates tiles,
 * calls refresh and clears pendingAnimation.
 */
package app.map;

import android.graphics.Point;

import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.CameraObserver;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.PlacePickerCallback;
import com.google.googlenav.android.UiThreadHandler;

import geo.GeoPoint;
import geo.LayerContext;
import geo.RouteRequest;
import geo.ZoomLevel;

import geometry.Bounds;
import geo.ViewBounds;

import app.cache.BuildingManager;
import app.core.ProtoConverter;

/**
 * A {@link LayerContext} that translates calls into the maps-vector API calls.
 */
public class ZoomController extends LayerContext {
  private final CameraController controller;
  final MapViewImpl mapView;
  /**
   * Scratch output of camera.project; only entries 0 and 1, the screen x and y, are read.
   */
  private final float screenCoords[] = new float[8];
  /**
   * Scratch projector whose position each query overwrites, so callers set the position before
   * reading bounds, centers or projections.
   */
  private final MapCamera camera;
  /**
   * Reused conversion targets, touched only inside synchronized methods because their contents
   * change on every call.
   */
  private final mapmodel.GeoPoint mapPoint = new mapmodel.GeoPoint();
  private final mapmodel.GeoPoint homeMapPoint = new mapmodel.GeoPoint();
  private final CameraObserver listener;
  /**
   * Display scale used for the zoom offset in zoomToScale and zoomForRounding and for the camera
   * viewport.
   */
  private float scale = 1.0f;
  final UiThreadHandler handler;
  /**
   * Animation started by the last animated move that was not skipped; ListUpdateTask sets it back
   * to null after a camera change.
   */
  CancellableOverlay pendingAnimation;
  /** Pixels that an animated pan moves per frame. */
  private int stepSize = 1;

  /**
   * Creates a new {@link ZoomController} for the given map view and camera
   * controller.
   * 
   * @param controller the {@link CameraController} for the vector layer
   * @param mapView the {@link MapViewImpl} hosting the controller
   * @param rq a {@link RouteRequest} object for the initial camera position
   * @param handler a {@link UiThreadHandler} on the UI thread
   */
  public ZoomController(CameraController controller, MapViewImpl mapView,
      RouteRequest rq, UiThreadHandler handler) {
    this.listener = new CameraChangeListener(this);
    this.controller = controller;
    this.mapView = mapView;
    this.handler = handler;
    // The initial position uses scale 1, matching the field's starting value.
    CameraPosition initPos = buildCamera(rq, 1f);
    camera = new MapCamera(initPos, mapView.getWidth(), mapView.getHeight(), 1f);
    controller.addObserver(listener);
    controller.moveCamera(initPos, 0);
    setSize(mapView.getWidth(), mapView.getHeight());
  }

  /**
   * Create the initial {@link CameraPosition} for the given
   * {@link RouteRequest}. This doesn't handle tilt or heading.
   */
  static CameraPosition buildCamera(RouteRequest rq, float scale) {
    GeoPoint center = rq.getCenter();
    return new CameraPosition(
        ProtoConverter.fromE6Point(center), zoomToScale(rq.getZoom(), scale), 0, 0, 0);
  }

  /**
   * Converts the zoom level to the vector camera's zoom for the given scale.
   */
  public static float zoomToScale(ZoomLevel level, float scale) {
    // E.g. level 15 with an offset of m gives vector zoom 14 - m; zoomForRounding reverses this by
    // adding 1 and the same offset.
    float mult = PlacePickerCallback.scaleToZoomOffset(scale);
    return level.getLevel() - 1 - mult;
  }

  @Override
  public synchronized void setSize(int width, int height) {
    super.setSize(width, height);
    camera.setViewport(width, height, scale);
  }

  public synchronized void setScale(float scale) {
    // Uses the inherited width and height last passed to setSize, and updates the viewport before
    // storing the field.
    camera.setViewport(width, height, scale);
    this.scale = scale;
  }

  @Override
  public synchronized float pixelsToMeters(int pixels, GeoPoint center) {
    // The scratch camera is synced to the live position, then meters per pixel are taken at the
    // center's latitude; e.g. 100 pixels at 2.5 m/px gives 250 m.
    CameraPosition position = controller.getPosition();
    camera.setPosition(position);
    ProtoConverter.copyE6Point(center, mapPoint);
    float centerLat = (float) mapPoint.getLatitude();
    float unitsPerPixel = camera.getUnitsPerPixel(mapPoint, true);
    float metersPerPixelAtCenter = camera.getMetersPerPixel(centerLat, unitsPerPixel);
    return pixels * metersPerPixelAtCenter;
  }

  @Override
  public synchronized int getVisibleWidth() {
    camera.setPosition(controller.getPosition());
    return computeVisibleWidth();
  }

  @Override
  public synchronized int getVisibleBottom() {
    camera.setPosition(controller.getPosition());
    return computeVisibleBottom();
  }

  @Override
  public synchronized int getVisibleWidthFor(RouteRequest route) {
    camera.setPosition(buildCamera(route, scale));
    return computeVisibleWidth();
  }

  @Override
  public synchronized int getVisibleBottomFor(RouteRequest route) {
    camera.setPosition(buildCamera(route, scale));
    return computeVisibleBottom();
  }

  private int computeVisibleWidth() {
    // The width is the spread of the x values of the four bound corners, max minus min, so a
    // rotated or tilted view still gets its full extent; e.g. x values 10, 90, 30 and 70 give 80.
    ViewBounds frustumAtZero = camera.getViewBounds();
    int right = frustumAtZero.getRight().getX();
    int left = frustumAtZero.getLeft().getX();
    int top = frustumAtZero.getTop().getX();
    int bottom = frustumAtZero.getBottom().getX();
    int width = Math.max(right, Math.max(left, Math.max(top, bottom)))
        - Math.min(right, Math.min(left, Math.min(top, bottom)));
    return width;
  }

  private int computeVisibleBottom() {
    ViewBounds frustumAtZero = camera.getViewBounds();
    // The minimum y of the view bounds is read back as a latitude through mapPoint with x 0,
    // giving an E6 value.
    int bottom = frustumAtZero.getMin().getY();
    mapPoint.setXY(0, bottom);
    return mapPoint.getLatitudeE6();
  }

  @Override
  public GeoPoint getCenter() {
    // This method takes no lock itself; centerOf takes it before using the scratch camera.
    return centerOf(controller.getPosition());
  }

  private synchronized GeoPoint centerOf(CameraPosition position) {
    camera.setPosition(position);
    mapmodel.GeoPoint point = camera.getCenter();
    return ProtoConverter.toE6Point(point);
  }

  @Override
  public ZoomLevel getZoom() {
    return zoomOf(controller.getPosition());
  }

  @Override
  public float getBearing() {
    return controller.getPosition().getBearing();
  }

  protected ZoomLevel zoomForRounding(float zoomLevel, ZoomRounding rounding) {
    // Inverse of zoomToScale. E.g. vector zoom 14.4 with offset 0 becomes 15.4, so ROUND and FLOOR
    // give 15 and CEILING gives 16; results above 22 are capped before ZoomLevel.of.
    float mult = PlacePickerCallback.scaleToZoomOffset(scale);
    zoomLevel = mult + (1f + zoomLevel);
    int fint;
    switch (rounding) {
      case FLOOR:
        fint = (int) Math.floor(zoomLevel);
        break;
      case CEILING:
        fint = (int) Math.ceil(zoomLevel);
        break;
      case ROUND:
      default:
        fint = Math.round(zoomLevel);
        break;
    }
    fint = Math.min(fint, 22);
    return ZoomLevel.of(fint);
  }

  private ZoomLevel zoomOf(CameraPosition position) {
    return zoomForRounding(position.getZoom(), ZoomRounding.ROUND);
  }

  @Override
  public RouteRequest getRequest() {
    // Builds a fresh request from the live camera's center and rounded zoom, keeping only the view
    // mode from the map view's request.
    CameraPosition camera = controller.getPosition();
    RouteRequest base = mapView.getRequest();
    return new RouteRequest(
        centerOf(camera), zoomOf(camera), base.getViewMode());
  }

  @Override
  public void setViewMode(int mode) {
    mapView.setViewMode(mode);
  }

  @Override
  protected synchronized void moveTo(GeoPoint point, ZoomLevel level) {
    updateCamera(point, level, false);
  }

  @Override
  public synchronized void animateTo(GeoPoint point, ZoomLevel level) {
    updateCamera(point, level, true);
  }

  private synchronized void updateCamera(GeoPoint point, ZoomLevel level, boolean animate) {
    CameraPosition currentPosition = controller.getPosition();
    float vectorLevel = currentPosition.getZoom();
    float newScale = currentPosition.getZoom();;
    // A null level keeps the current zoom. When the target rounds to the same integer as the
    // current zoom, the current fractional zoom is kept; e.g. current 13.7 and target 14.0 both
    // round to 14, so the zoom stays 13.7 and the move is a pure pan.
    if (level != null) {
      newScale = zoomToScale(level, scale);
      if (Math.round(vectorLevel) == Math.round(newScale)) {
        newScale = vectorLevel;
      }
    }
    // Projects the target with the current camera to measure its pixel distance from the screen
    // center; e.g. dx 30 and dy 40 give deltaPx 50.
    camera.setPosition(currentPosition);
    int centerScreenX = width / 2;
    int centerScreenY = height / 2;
    ProtoConverter.copyE6Point(point, mapPoint);
    int[] center = camera.toScreen(mapPoint);
    int dx = center[0] - centerScreenX;
    int dy = center[1] - centerScreenY;
    int deltaPx = (int) Math.sqrt((double) dy * dy + (double) dx * dx);
    CameraPosition desiredPosition = new CameraPosition(mapPoint,
        newScale, currentPosition.getTilt(), currentPosition.getBearing(), 0);
    // Already at the target, so no notification is fired and no animation starts.
    if (desiredPosition.equals(controller.getPosition())) {
      return;
    }
    if (animate) {
      // A pending animation that is not cancelled takes only the new center and keeps its own
      // zoom, tilt and bearing. Once it is cancelled, tryUpdateCamera returns false and a new
      // animation starts below.
      if (pendingAnimation != null
          && pendingAnimation.tryUpdateCamera(desiredPosition)) {
        return;
      }
      // Moves that keep the zoom and pan under 15 pixels return here without moving the camera or
      // notifying listeners.
      if (canSkipAnimation(desiredPosition, deltaPx)) {
        return;
      }
      boolean centerChanged = !mapPoint.equals(camera.getCenter());
      boolean zoomChanged = (newScale != camera.getZoom());
      fireChanged(centerChanged, zoomChanged, true);
      pendingAnimation = new CancellableOverlay(desiredPosition);
      boolean differentLevel = (pendingAnimation.getPosition().getZoom() != controller.getPosition().getZoom());
      // Only a pure pan gets a duration based on the distance.
      int millis = differentLevel ? -1 : getAnimationDuration(deltaPx);
      controller.animateCamera(pendingAnimation, millis);
    } else {
      // Non-animated moves also go through animateCamera, with the plain position and -1, and
      // leave pendingAnimation untouched.
      fireChanged(!mapPoint.equals(camera.getCenter()), newScale != camera.getZoom(), true);
      controller.animateCamera(desiredPosition, -1);
    }
  }

  /** Sets the pixels that an animated pan moves per frame. */
  public void setStepSize(int stepSize) {
    this.stepSize = stepSize;
  }

  /** The milliseconds of a pan over deltaPx pixels: one 16 ms frame per step begun. */
  private int getAnimationDuration(int deltaPx) {
    // Ceiling division: 50 px at step 10 is 5 frames or 80 ms, 51 px is 6 frames or 96 ms, and 0
    // px is 0 ms. A stepSize of 0 throws ArithmeticException.
    return (deltaPx + stepSize - 1) / stepSize * 16;
  }

  private boolean canSkipAnimation(CameraPosition center, int deltaPx) {
    // The scratch camera holds the position set in updateCamera, so this compares against the zoom
    // from before the move; e.g. a 14 px pan is skipped and a 15 px pan is animated.
    return center.equals(controller.getPosition())
      || (center.getZoom() == camera.getZoom() && deltaPx < 3 * 5);
  }

  @Override
  public void lookAt(GeoPoint[] points, int start, int indexOfLookAt, int end,
      ZoomLevel level) {
    // Only the point at indexOfLookAt is used; start and end are ignored, and a null array does
    // nothing.
    if (points != null) {
      centerOn(points[indexOfLookAt], level);
    }
  }

  @Override
  public synchronized void scrollBy(int dx, int dy) {
    // Reports a center-only change, then scrolls and finishes the scroll within the same call.
    fireChanged(true, false, true);
    controller.scrollBy(dx, dy);
    controller.finishScroll();
  }

  @Override
  protected synchronized void zoomTo(ZoomLevel level, int x, int y) {
    // Turns the target into a delta from the live zoom, e.g. target 14 from 12.5 zooms by 1.5
    // around screen point (x, y).
    float targetZoom = zoomToScale(level, scale);
    float delta = targetZoom - controller.getPosition().getZoom();
    fireChanged(false, true, true);
    controller.zoomAround(delta, x, y, 330);
  }

  @Override
  protected synchronized void jumpTo(GeoPoint point, ZoomLevel level) {
    // Moves with duration 0 and, unlike moveTo, fires no change notification and ignores any
    // pending animation.
    CameraPosition currPos = controller.getPosition();
    ProtoConverter.copyE6Point(point, mapPoint);
    CameraPosition newPos = new CameraPosition(mapPoint,
        zoomToScale(level, scale), currPos.getTilt(), currPos.getBearing(), 0);
    controller.moveCamera(newPos, 0);
  }

  @Override
  public synchronized int getMaxZoom(GeoPoint center) {
    ProtoConverter.copyE6Point(center, mapPoint);
    // Converts the controller's vector max zoom to ZoomLevel numbering by truncating and adding 1,
    // capped at 22; e.g. 17.8 gives 18.
    float maxLevel = controller.getMaxZoom(mapPoint);
    return Math.min((int) maxLevel + 1, 22);
  }

  @Override
  public boolean isAtMaxZoom() {
    // FLOOR keeps a partly reached level from counting, so this is true only when no next level
    // exists, the floored level has reached getMaxZoom at the current center, or the vector zoom
    // has reached the absolute maximum.
    float currentVectorLevel = controller.getPosition().getZoom();
    ZoomLevel level = zoomForRounding(currentVectorLevel, ZoomRounding.FLOOR);
    return level.next() == null
        || level.getLevel() >= getMaxZoom(getCenter())
        || currentVectorLevel >= CameraController.getAbsoluteMaxZoom();
  }

  @Override
  public boolean isAtMinZoom() {
    // CEILING makes a zoom just above a level count as the next level up, so this is true only
    // when no previous level exists or the vector zoom is at the controller's minimum.
    float currentVectorLevel = controller.getPosition().getZoom();
    ZoomLevel level = zoomForRounding(currentVectorLevel, ZoomRounding.CEILING);
    return level.previous() == null
        || currentVectorLevel <= controller.getMinZoom();
  }

  public void setZoomOffset(float offset) {
    // Applies offset at once as a relative zoom; no offset is stored.
    controller.zoomBy(offset, 0);
  }

  @Override
  public boolean isMoving() {
    return controller.isMoving();
  }

  @Override
  protected synchronized void toScreenAt(GeoPoint endPoint, ZoomLevel zoomLevel,
      GeoPoint homePoint, Point pt) {
    // Projects homePoint as it would appear with the camera centered on endPoint at zoomLevel,
    // keeping the live tilt and bearing. Both scratch points are used because two conversions are
    // needed at once.
    CameraPosition currentPosition = controller.getPosition();
    ProtoConverter.copyE6Point(endPoint, mapPoint);
    ProtoConverter.copyE6Point(homePoint, homeMapPoint);
    CameraPosition actualPosition = new CameraPosition(mapPoint,
        zoomToScale(zoomLevel, scale), currentPosition.getTilt(),
        currentPosition.getBearing(), 0);
    project(homeMapPoint, actualPosition, pt);
  }

  @Override
  protected synchronized void toScreen(GeoPoint point, Point result) {
    ProtoConverter.copyE6Point(point, mapPoint);
    project(mapPoint, controller.getPosition(), result);
  }

  private synchronized void project(mapmodel.GeoPoint point, CameraPosition camera,
      Point result) {
    this.camera.setPosition(camera);
    this.camera.project(point, screenCoords);
    // Rounds the projected floats to the nearest pixel.
    result.set(Math.round(screenCoords[0]), Math.round(screenCoords[1]));
  }

  @Override
  protected synchronized GeoPoint fromScreenAt(GeoPoint focus, ZoomLevel level, int x, int y) {
    // Inverse of toScreenAt: unprojects (x, y) under a camera centered on focus at level, with the
    // live tilt and bearing.
    CameraPosition currentPosition = controller.getPosition();
    ProtoConverter.copyE6Point(focus, mapPoint);
    CameraPosition actualPosition = new CameraPosition(mapPoint,
        zoomToScale(level, scale), currentPosition.getTilt(),
        currentPosition.getBearing(), 0);
    return fromScreen(x, y, actualPosition);
  }
  
  private synchronized GeoPoint fromScreen(int x, int y, CameraPosition camera) {
    this.camera.setPosition(camera);
    return ProtoConverter.toE6Point(this.camera.unproject(x, y));
  }

  /**
   * Tells the listeners that the view has changed, once a camera change has been handled.
   */
  void refresh() {
    fireChanged(true, true, false);
  }

  public void zoomInAt(int x, int y) {
    // Only notifies listeners at (x, y) and moves no camera; zoomInAt and zoomOutAt differ only in
    // which of the first two flags is true.
    fireChangedAt(true, false, true, x, y);
  }

  public void zoomOutAt(int x, int y) {
    fireChangedAt(false, true, true, x, y);
  }

  @Override
  public void setBounds(Bounds bounds) {
    // The bounds go to the shared BuildingManager; the camera is not moved.
    BuildingManager.getInstance().setNextResult(bounds);
  }
}
