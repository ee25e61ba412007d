package com.google.android.maps.dalrorio.vector;

import android.content.Context;

import geo.BoundingBox;
import map.MapHost;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the map's camera. Gestures and calls set the step that moves it, and the renderer
 * advances that step once per frame, see {@link #advance}.
 */
public class CameraController {

  /** The highest zoom the camera goes to. */
  static float maxZoom = 21.0f;

  private final CameraEvent constraints = new CameraEvent();

  /** What moves the camera on the next frame; a plain CameraPosition while it rests. */
  private AnimationStep step = MapCamera.DEFAULT_POSITION;

  /** The position the camera reached on the last frame, or was put at. */
  private CameraPosition position = MapCamera.DEFAULT_POSITION;

  /** The camera of the last frame; null before the first. */
  private MapCamera camera;

  private RenderPacer pacer;

  /** Takes taps on the bare map; null until set. */
  private MapOverlay inputOverlay;

  protected final Context context;

  /** Told of this controller's events; null when nobody listens. */
  private MapListener listener;

  /** Density of the screen the map is drawn on. */
  private float density = 1.0f;

  /** Told when the camera comes to rest somewhere new. */
  private final List observers = new ArrayList();

  /** Where the observers were last told the camera rests; null before that. */
  private CameraPosition restingPosition;

  public CameraController(Context context) {
    this.context = context;
  }

  public void setListener(MapListener listener) {
    this.listener = listener;
  }

  public void setDisplayDensity(float density) {
    this.density = density;
  }

  /** The pacer that is asked for frames while the camera moves. */
  public void setPacer(RenderPacer pacer) {
    this.pacer = pacer;
  }

  /** The overlay that takes taps on the bare map; a view this controller is set on adds it. */
  public void setInputOverlay(MapOverlay inputOverlay) {
    this.inputOverlay = inputOverlay;
  }

  public MapOverlay getInputOverlay() {
    return inputOverlay;
  }

  public synchronized CameraPosition getPosition() {
    if (step instanceof AnimationController) {
      return ((AnimationController) step).position;
    }
    return step instanceof CameraPosition ? (CameraPosition) step : position;
  }

  /**
   * Moves the camera on by one frame and returns where it is now; called by the renderer with
   * the camera it draws with, which is set to the new position.
   */
  public CameraPosition advance(MapCamera frameCamera) {
    AnimationStep current;
    synchronized (this) {
      camera = frameCamera;
      current = step;
      frameCamera.setPosition(getPosition());
    }
    AnimationStep next = current.advance(frameCamera);
    CameraPosition now;
    synchronized (this) {
      // A step set while this frame was computed wins over the one that just ran.
      if (step == current) {
        step = next;
      }
      now = getPosition();
      position = now;
    }
    frameCamera.setPosition(now);
    if (next.getState() != 0) {
      requestFrame();
    } else if (!now.equals(restingPosition)) {
      restingPosition = now;
      // The tiles in view are those of the zoom level nearest the camera's.
      notifyObservers(now, MapHost.forArea(frameCamera.getViewBounds().getBounds(),
          Math.round(frameCamera.getZoom())));
    }
    return now;
  }

  public void addObserver(CameraObserver observer) {
    synchronized (observers) {
      observers.add(observer);
    }
  }

  private void notifyObservers(CameraPosition position, List tiles) {
    Object[] copy;
    synchronized (observers) {
      copy = observers.toArray();
    }
    for (int i = 0; i < copy.length; i++) {
      ((CameraObserver) copy[i]).onCameraChanged(position, tiles);
    }
  }

  private void setStep(AnimationStep next) {
    synchronized (this) {
      if (step instanceof AnimationController && step != next) {
        ((AnimationController) step).cancel();
      }
      step = next;
    }
    requestFrame();
  }

  private void requestFrame() {
    RenderPacer framePacer = pacer;
    if (framePacer != null) {
      framePacer.scheduleRender(true, true);
    }
  }

  /** Goes to a position at once (duration 0) or over the given milliseconds. */
  public void moveCamera(CameraPosition destination, int duration) {
    CameraPosition target = constraints.constrain(destination);
    setStep(duration > 0 ? new TimedTransition(getPosition(), target, duration, true, 0.0f) : target);
  }

  /**
   * Goes to a position over the given milliseconds, or hands the camera to another step, such
   * as a gesture's, which then moves it.
   */
  public void animateCamera(AnimationStep destination, int duration) {
    if (destination instanceof CameraPosition) {
      moveCamera((CameraPosition) destination, duration);
    } else {
      setStep(destination);
    }
  }

  /** Centres on a point over the given milliseconds, keeping zoom, tilt and bearing. */
  public void animateCamera(GeoPoint point, int duration) {
    CameraPosition current = getPosition();
    moveCamera(new CameraPosition(point, current.getZoom(), current.getTilt(),
        current.getBearing(), current.getTargetCenter()), duration);
  }

  /**
   * Shows the whole box, north up and looking straight down, in a view of the given size in
   * pixels.
   */
  public void animateToBounds(BoundingBox bounds, int width, int height, float density,
      int duration) {
    MapCamera view = new MapCamera(getPosition(), width, height, density);
    // The zoom at which the view's width, or height, spans the box's; the lower one fits both.
    float zoom = Math.min(
        CameraPosition.zoomForDistance(bounds.getWidth() / view.toWorldLength(width, 30f)),
        CameraPosition.zoomForDistance(bounds.getHeight() / view.toWorldLength(height, 30f)));
    moveCamera(new CameraPosition(bounds.getCenter(), zoom, 0f, 0f, 0f), duration);
  }

  /** The position the camera rests at or moves to. */
  public CameraPosition getCurrentPoint() {
    return getPosition();
  }

  /**
   * Called by the renderer once a frame with the camera it draws with: moves the camera on by
   * one frame and returns 1 while it still moves, else 0.
   */
  public int getRenderFlags(MapCamera camera) {
    advance(camera);
    return isMoving() ? 1 : 0;
  }

  /** Sets the highest zoom that every camera goes to. */
  public static void setMinScale(float zoom) {
    maxZoom = zoom;
  }

  /** The highest zoom the camera goes to anywhere. */
  public static float getAbsoluteMaxZoom() {
    return maxZoom;
  }

  /** The highest zoom the camera goes to at a point; the same everywhere. */
  public float getMaxZoom(GeoPoint point) {
    return maxZoom;
  }

  /** The lowest zoom the camera goes to. */
  public float getMinZoom() {
    return CameraEvent.MIN_ZOOM;
  }

  /** Whether a step other than a resting position moves the camera. */
  public synchronized boolean isMoving() {
    return step.getState() != 0;
  }

  /** Pans by screen pixels; the deltas of one drag are applied together on the next frame. */
  public void scrollBy(float dx, float dy) {
    PendingDragController drag = null;
    synchronized (this) {
      if (step instanceof PendingDragController) {
        drag = (PendingDragController) step;
      }
    }
    if (drag == null) {
      drag = new PendingDragController(getPosition());
      setStep(drag);
    }
    drag.addDelta(dx, dy);
    requestFrame();
  }

  /** Ends the drag that scrollBy runs, once its last deltas are applied. */
  public synchronized void finishScroll() {
    if (step instanceof PendingDragController) {
      ((PendingDragController) step).requestStop();
    }
  }

  /** Lets the map glide on with the given velocity, in pixels per second. */
  public void fling(float velocityX, float velocityY) {
    InertiaScroller scroller = new InertiaScroller(getPosition());
    scroller.setVelocity(velocityX, velocityY);
    setStep(scroller);
  }

  /** Changes the zoom by amount about the middle of the view and returns the new zoom. */
  public float zoomBy(float amount, int duration) {
    CameraPosition current = getPosition();
    CameraPosition destination = constraints.constrain(new CameraPosition(current.getPosition(),
        current.getZoom() + amount, current.getTilt(), current.getBearing(),
        current.getTargetCenter()));
    moveCamera(destination, duration);
    return destination.getZoom();
  }

  /** Goes to a zoom level about the middle of the view and returns the zoom reached. */
  public float animateZoom(float zoom, int duration) {
    return zoomBy(zoom - getPosition().getZoom(), duration);
  }

  /**
   * Changes the zoom by amount keeping the ground under the screen point x, y in place, and
   * returns the new zoom. Before the first frame there is no view, and the middle is kept.
   */
  public float zoomAround(float amount, float x, float y, int duration) {
    MapCamera frameCamera;
    synchronized (this) {
      frameCamera = camera;
    }
    if (frameCamera == null) {
      return zoomBy(amount, duration);
    }
    CameraPosition current = getPosition();
    MapCamera view = new MapCamera(current, frameCamera.getWidth(), frameCamera.getHeight(),
        frameCamera.getDensity());
    CameraPosition destination = zoomAbout(current, view, constraints, amount, x, y);
    moveCamera(destination, duration);
    return destination.getZoom();
  }

  private MomentumController momentum() {
    synchronized (this) {
      if (step instanceof MomentumController) {
        return (MomentumController) step;
      }
    }
    MomentumController momentum = new MomentumController(getPosition(), constraints);
    setStep(momentum);
    return momentum;
  }

  /**
   * Zooms by zoomDelta about the point between the fingers, which moved from previousX,
   * previousY to x, y; returns the zoom that the pinch leads to.
   */
  public float pinch(float zoomDelta, float x, float y, float previousX, float previousY,
      boolean moving) {
    float zoom = momentum().accumulateDrag(zoomDelta, 0, x, y, previousX, previousY, moving)[0];
    requestFrame();
    return zoom;
  }

  /** Turns the bearing by angle degrees about the point between the fingers. */
  public void rotateWithFocus(float x, float y, float previousX, float previousY, float angle,
      boolean moving) {
    momentum().accumulateDrag(0, angle, x, y, previousX, previousY, moving);
    requestFrame();
  }

  /** Turns the bearing by angle degrees about the middle of the view. */
  public void rotateBy(float angle, int duration) {
    CameraPosition current = getPosition();
    moveCamera(new CameraPosition(current.getPosition(), current.getZoom(), current.getTilt(),
        current.getBearing() + angle, current.getTargetCenter()), duration);
  }

  /** Tilts the camera by the trackball's motion, in degrees. */
  public void applyTrackball(float tilt, int duration) {
    CompassRotateController rotate = null;
    synchronized (this) {
      if (step instanceof CompassRotateController) {
        rotate = (CompassRotateController) step;
      }
    }
    if (rotate == null) {
      rotate = new CompassRotateController(getPosition(), constraints);
      setStep(rotate);
    }
    rotate.addHeading(tilt);
    requestFrame();
  }

  /** A bearing in degrees brought within 0 (inclusive) to 360. */
  public static float normalizeBearing(float bearing) {
    float result = bearing % 360.0f;
    return result < 0 ? result + 360.0f : result;
  }

  /**
   * The position of a camera turned by degrees about the ground point p: p stays where it is
   * on the screen.
   */
  public static CameraPosition rotateAbout(MapCamera camera, CameraEvent constraints, GeoPoint p,
      float degrees) {
    GeoPoint target = camera.getCenter();
    double radians = Math.toRadians(degrees);
    double cos = Math.cos(radians);
    double sin = Math.sin(radians);
    // The bearing turns clockwise, and so does the target's offset from p.
    double dx = target.getX() - p.getX();
    double dy = target.getY() - p.getY();
    GeoPoint moved = new GeoPoint((int) Math.round(p.getX() + dx * cos + dy * sin),
        (int) Math.round(p.getY() - dx * sin + dy * cos), target.getZ());
    return constraints.constrain(new CameraPosition(moved, camera.getZoom(), camera.getTilt(),
        camera.getBearing() + degrees, 0.0f));
  }

  /**
   * The position zoomed by zoomDelta with the ground under the screen point x, y kept in place;
   * camera shows the given position.
   */
  public static CameraPosition zoomAbout(CameraPosition position, MapCamera camera,
      CameraEvent constraints, float zoomDelta, float x, float y) {
    CameraPosition zoomed = constraints.constrain(new CameraPosition(position.getPosition(),
        position.getZoom() + zoomDelta, position.getTilt(), position.getBearing(),
        position.getTargetCenter()));
    GeoPoint ground = camera.unproject(x, y);
    GeoPoint target = position.getPosition();
    // Each zoom level halves the distance from the kept point to the target.
    double scale = Math.pow(2.0, position.getZoom() - zoomed.getZoom());
    GeoPoint moved = new GeoPoint(
        (int) Math.round(ground.getX() + (target.getX() - ground.getX()) * scale),
        (int) Math.round(ground.getY() + (target.getY() - ground.getY()) * scale),
        target.getZ());
    return new CameraPosition(moved, zoomed.getZoom(), zoomed.getTilt(), zoomed.getBearing(),
        zoomed.getTargetCenter());
  }

  /**
   * The position that moves the camera by dx, dy screen pixels: the ground
   * point shown at the middle of the screen moves to where the point dx, dy
   * away from it was. Zoom, tilt and bearing stay.
   */
  public static CameraPosition pan(CameraPosition position, MapCamera camera, float dx,
      float dy) {
    float x = camera.getWidth() / 2f;
    float y = camera.getHeight() / 2f;
    GeoPoint from = camera.unproject(x, y);
    GeoPoint to = camera.unproject(x + dx, y + dy);
    GeoPoint target = position.getPosition();
    GeoPoint moved = new GeoPoint(target.getX() + to.getX() - from.getX(),
        target.getY() + to.getY() - from.getY(), target.getZ());
    return new CameraPosition(moved, position.getZoom(), position.getTilt(),
        position.getBearing(), position.getTargetCenter());
  }

  /** The renderer that draws with this controller's camera. */
  private RenderSettings renderSettings;

  public void setRenderSettings(RenderSettings renderSettings) {
    this.renderSettings = renderSettings;
  }
}
