package com.google.android.maps.dalrorio.vector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.google.googlenav.android.DeviceCapabilities;
import gesture.FloatProvider;
import gesture.GestureListener;
import gesture.RotateEvent;
import gesture.ScaleEvent;

/**
 * Class which implements gesture handling for the map view.
 * 
 */
public class GestureController extends GestureDetector.SimpleOnGestureListener implements
    GestureListener {

  /**
   * Scale factors inside (min, 1/min) are treated as noise. Coarse touch widens the band to about
   * 0.997–1.003, versus 0.999–1.001.
   */
  private static final float PINCH_MIN_SCALE = DeviceCapabilities.hasCoarseTouch ? 0.997f
      : 0.999f;

  private static final float PINCH_MAX_SCALE = 1 / PINCH_MIN_SCALE;

  /**
   * Converts a scale factor to zoom levels: 2 gives +1, 0.5 gives -1.
   */
  private static final double LOG_2 = Math.log(2);

  /** Current state. */
  private GestureState state;

  /** Saved state. */
  private GestureState savedState;

  /** The target of the gestures. */
  private final GestureTarget target;

  /** Skip the next down event. */
  private boolean suppressDown = false;

  private boolean scrolling = false;

  public GestureController(GestureTarget target) {
    this.target = target;
    this.state = new GestureState(this);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // The down event that follows a double tap is skipped once; any down event clears the flag.
    if (!suppressDown) {
      target.onTouchDown(e.getX(), e.getY());
    }
    suppressDown = false;
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    // A scroll in progress is finished before the tap is handled.
    if (scrolling) {
      target.getController().finishScroll();
      scrolling = false;
    }
    return target.handleTap(e.getX(), e.getY());
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    // The target sees the scroll first; the map pans only if the target declines and scrolling is
    // enabled.
    if (!target.dispatchScroll(e2, distanceX, distanceY) && state.scrollEnabled) {
      target.panBy(distanceX, distanceY);
      target.getController().scrollBy(distanceX, distanceY);
      target.invalidateView();
      scrolling = true;
    }
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if (state.scrollEnabled) {
      // Reuses onSingleTapUp, which also finishes a scroll. The fling runs only if the target did
      // not handle the tap.
      if (!onSingleTapUp(e2)) {
        target.getController().fling(velocityX, velocityY);
        target.invalidateView();
      }
    }
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (state.singleTapEnabled) {
      target.invalidateView();
      target.handleTapConfirmed(e.getX(), e.getY());
    }
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    boolean ret = false;
    // The down event of the second tap must not reach onTouchDown.
    suppressDown = true;
    target.invalidateView();
    if (target.handleDoubleTap(e.getX(), e.getY())) {
      ret = true;
    } else if (state.scaleEnabled) {
      float x;
      float y;
      if (state.useFocusPoint) {
        x = e.getX();
        y = e.getY();
      } else {
        x = target.getWidth() / 2.0f;
        y = target.getHeight() / 2.0f;
      }
      // Zooms by +1 about the tap point or the view center; the two-finger tap in onScale uses -1.
      float zoom = target.getController().zoomAround(
          1.0f, x, y, 330);
      target.zoomAt(zoom, x, y);
      ret = true;
    }
    return ret;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (state.longPressEnabled) {
      target.handleLongPress(e.getX(), e.getY());
    }
  }

  @Override
  public boolean onTrackball(FloatProvider tb) {
    boolean ret = false;
    if (state.trackballEnabled) {
      // The trackball value drives only the first axis; the second is always 0.
      target.getController().applyTrackball(tb.getValue(), 0);
      ret = true;
    }
    return ret;
  }

  @Override
  public boolean onScale(ScaleEvent se) {
    if (state.scaleEnabled) {
      if (se.isTwoFingerTap()) {
        float zoom = target.getController().zoomBy(
            -1.0f, 330);
        target.zoomAt(zoom, target.getWidth() / 2.0f, target
            .getHeight() / 2.0f);
      } else {
        // Ignore scales too close to 1 unless zooming about the focus point.
        if (!state.useFocusPoint && isScaleInRange(se)) {
          return false;
        }
        // Base-2 log: a scale of 2 gives 1, 1 gives 0, and 0.5 gives -1.
        float zoomLevel = (float) (Math.log(se.getScaleFactor()) / LOG_2);
        float x;
        float y;
        float zoom;
        if (state.useFocusPoint) {
          x = se.getFocusX();
          y = se.getFocusY();
          float previousX = se.getPreviousFocusX();
          float previousY = se.getPreviousFocusY();
          if (isScaleInRange(se)) {
            zoomLevel = 0;
          }
          // The last argument is true only mid-gesture with a valid focus, never on the first or
          // last event.
          zoom = target.getController().pinch(
              zoomLevel, x,
              y, previousX, previousY,
              se.isFocusValid()
                  && !se.isStarting()
                  && !se.isEnding());
        } else {
          x = target.getWidth() / 2.0f;
          y = target.getHeight() / 2.0f;
          zoom = target
              .getController().zoomBy(zoomLevel, 0);
        }
        target.zoomAt(zoom, x, y);
      }
    }
    return true;
  }

  private static boolean isScaleInRange(ScaleEvent se) {
    return se.isScaling() && se.getScaleFactor() > PINCH_MIN_SCALE
        && se.getScaleFactor() < PINCH_MAX_SCALE;
  }

  @Override
  public boolean onRotate(RotateEvent re) {
    boolean ret = true;
    if (state.rotateEnabled) {
      re.setViewSize(target.getWidth(), target.getHeight());
      // Converts radians to degrees.
      float angle = re.getAngle() * 57.295776f;
      if (state.rotateWithFocus) {
        float x = re.getFocusX();
        float y = re.getFocusY();
        float w = re.getPreviousFocusX();
        float h = re.getPreviousFocusY();
        target.getController().rotateWithFocus(x, y, w, h,
            angle, !re.isStarting() && !re.isEnding());
      } else {
        target.getController().rotateBy(angle, 0);
      }
    } else {
      // Unlike onScale, a disabled gesture reports false here.
      ret = false;
    }
    return ret;
  }

  /**
   * Enable scrolling.
   */
  public void setScrollEnabled(boolean scroll) {
    state.scrollEnabled = scroll;
  }

  /**
   * Sets whether to allow scaling(pinching / expanding the map).
   *
   * @param scale Whether to allow scaling.
   */
  public void setScaleEnabled(boolean scale) {
    state.scaleEnabled = scale;
  }

  /**
   * Enables trackball driven navigation.
   */
  public void setTrackballEnabled(boolean trackball) {
    state.trackballEnabled = trackball;
  }

  public void setRotateEnabled(boolean rotate) {
    state.rotateEnabled = rotate;
  }

  /**
   * Sets whether zoom gestures use the gesture's focus point instead of the
   * center of the view.
   *
   * @param use Whether to use the focus point
   */
  public void setUseFocusPoint(boolean use) {
    state.useFocusPoint = use;
  }

  /**
   * Sets whether rotate gestures use the gesture's focus points.
   */
  public void setRotateWithFocus(boolean rotate) {
    state.rotateWithFocus = rotate;
  }

  /** Sets whether long presses are passed to the target.
   *
   * @param enabled Whether to pass long presses.
   */
  public void setLongPressEnabled(boolean enabled) {
    state.longPressEnabled = enabled;
  }

  /** Sets whether confirmed single taps are passed to the target.
   *
   * @param enabled Whether to pass single taps.
   */
  public void setSingleTapEnabled(boolean enabled) {
    state.singleTapEnabled = enabled;
  }

  /** Saves a copy of the current gesture settings.
  */
 public void saveState() {
   // The saved settings are a separate copy, so later setter calls do not change what the next
   // restore yields.
   savedState = new GestureState(this, state);
 }

 /** Restores the saved gesture settings, if any.
 */
public void restoreState() {
  // Does nothing if saveState was never called.
  if (savedState != null)
  state = new GestureState(this, savedState);
}

}
