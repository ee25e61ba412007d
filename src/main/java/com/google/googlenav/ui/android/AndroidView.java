/*
 * Map view drawn on a plain canvas that turns touches into input events for the map state.
 * onTouchEvent offers each event first to the gesture helper, then to the scale handler, and sends
 * a leftover ACTION_UP as a tap-up. The detector callbacks call dispatchTouch with a touch state
 * and click count, while onScroll builds its own drag event. In vector mode, coordinates pass
 * through the touch trackers, and onItemAdded and onItemRemoved bracket drawing with a saved
 * canvas rotated against the compass heading. drawReady, set in onDraw, gates both of those
 * methods.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.ItemListener;
import com.google.googlenav.android.AndroidEnv;
import com.google.googlenav.android.AndroidState;
import gesture.FloatProvider;
import gesture.GestureHelper;
import gesture.GestureListener;
import gesture.RotateEvent;
import gesture.ScaleEvent;
import graphics.CanvasWrapper;
import input.DialogResult;
import sensors.Compass;

public class AndroidView extends BaseAndroidView implements GestureListener,
    GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ItemListener {
  private Compass renderer;
  private AnimationDelegate drawHelper;

  private final GestureHelper gestureHelper;

  private final CanvasWrapper touchScratch =
      new CanvasWrapper(null);
  /**
   * The same Point is reused for every scroll event's offset.
   */
  private final Point touchPoint =
      new Point();

  /**
   * The clip's own canvas, saved by onItemAdded so that onItemRemoved can restore it and hand it
   * back.
   */
  private Canvas canvas;

  private boolean drawReady;

  /**
   * Created together with the renderer, these turn motion events into the x and y used in vector
   * mode.
   */
  private GpsStatusEvent primaryTouchTracker;
  private GpsStatusEvent secondaryTouchTracker;

  public AndroidView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFocusable(true);
    setFocusableInTouchMode(true);
    // RelativeLayout is a ViewGroup, which skips onDraw unless this is cleared.
    setWillNotDraw(false);

    gestureHelper = new GestureHelper();
    gestureHelper.init(context, this, this);

    touchHelper.init(context, this);

    if (AndroidEnv.instance.isVectorEnabled()) {
      initRenderer();
    }
  }

  @Override
  public void initialize(AndroidState state, ButtonContainer buttonContainer) {
    this.activity = state;
    this.keyHandler = new KeyEventHandler(state);
  }

  @Override
  public void onResume() {
    // The map is redrawn through this view while it is shown.
    activity.getUi().setView(this);
    gestureHelper.resume();
    touchHelper.resume();
  }

  @Override
  public void onStop() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onDestroy() {

  }

  private void initRenderer() {
    renderer = Compass.getInstance();
    drawHelper = new AnimationDelegate();

    primaryTouchTracker = new GpsStatusEvent(this);
    secondaryTouchTracker = new GpsStatusEvent(this);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    drawReady = isVectorMode();
    if (drawReady) {
      activity.getMapState().attachView(this);
    }

    // The first frame clears needsDraw and reports the drawn screen through a posted task; later
    // frames call screenDrawn directly. So frame one posts the task and frame two makes the direct
    // call.
    boolean wasNeedsDraw = needsDraw;
    if (needsDraw) {
      needsDraw = false;
      scheduleScreenDrawn();
      // The first frame starts the start tasks, as the GL view's first frame does.
      post(new StartupTimingTask(this));
    }

    touchScratch.setCanvas(canvas);
    activity.getMapState().draw(touchScratch);
    super.onDraw(canvas);
    if (!wasNeedsDraw) {
      activity.getActivity().screenDrawn();
    }
  }

  private boolean isVectorMode() {
    return (AndroidEnv.instance.isVectorEnabled() &&
        activity.getMapState().getSettings().isVectorEnabled());
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    boolean consumed = true;

    // An event taken by either helper counts as consumed; an unclaimed up ends the touch as a
    // tap-up with state 1.
    if (gestureHelper.handleTouch(e)) {
    } else if (touchHelper.isScaleEnabled() && touchHelper.handleScale(e)) {
    } else if (e.getAction() == MotionEvent.ACTION_UP) {
      dispatchTouch(e, 1, 0, e.getEventTime());
    } else {
      consumed = false;
    }

    return consumed;
  }

  /**
   * Resets the touch helper, then builds the event from tracker coordinates in vector mode or from
   * rounded raw coordinates otherwise. It hands the event to the map state and redraws.
   */
  private void dispatchTouch(
      MotionEvent e, int touchState, int clickCount, long timeMillis) {
    touchHelper.reset();

    DialogResult eventResult;

    if (isVectorMode()) {
      primaryTouchTracker.update(e);

      eventResult = new DialogResult(
          touchState, clickCount,
          primaryTouchTracker.x, primaryTouchTracker.y,
          timeMillis, null);
    } else {
      eventResult = new DialogResult(
          touchState, clickCount,
          Math.round(e.getX()), Math.round(e.getY()),
          timeMillis, null);
    }

    activity.getMapState().handleInput(eventResult);

    invalidate();
  }

  /**
   * The timestamp comes from the config's clock, not from the event.
   */
  public boolean onSingleTapConfirmed(MotionEvent e) {
    dispatchTouch(e, -1, 1,
        Config.getInstance().getClock().uptimeMillis());
    return true;
  }

  public boolean onDoubleTap(MotionEvent e) {
    dispatchTouch(e, -1, 2,
        Config.getInstance().getClock().uptimeMillis());
    return true;
  }

  /**
   * The double tap's own events are left to the other callbacks: its up ends the touch that its
   * down started, as onTouchEvent ends any touch that the detector leaves.
   */
  public boolean onDoubleTapEvent(MotionEvent e) {
    return e.getAction() != MotionEvent.ACTION_UP;
  }

  /**
   * Down sends state 0 and tap-up sends state 1, both with the event's time. Confirmed taps,
   * double taps and long presses send state -1 with click counts 1, 2 and 7 and the config clock's
   * time.
   */
  public boolean onDown(MotionEvent e) {
    dispatchTouch(e, 0, 0, e.getEventTime());
    return true;
  }

  public void onShowPress(MotionEvent e) {

  }

  public boolean onSingleTapUp(MotionEvent e) {
    dispatchTouch(e, 1, 0, e.getEventTime());
    return true;
  }

  /**
   * Skipped unless both events exist. The offset is the start point minus the current point, and
   * the event sits at the current point. For example, a drag from (100, 200) to (130, 180) gives
   * offset (-30, 20) at (130, 180), sent with state 2.
   */
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
    AndroidEnv.instance.trackGesture();

    boolean consumed = false;
    if (e1 != null && e2 != null) {
      touchHelper.reset();

      DialogResult eventResult;

      if (isVectorMode()) {
        primaryTouchTracker.update(e1);
        secondaryTouchTracker.update(e2);

        touchPoint.set(
            primaryTouchTracker.x - secondaryTouchTracker.x,
            primaryTouchTracker.y - secondaryTouchTracker.y);

        eventResult = new DialogResult(
            2, 0,
            secondaryTouchTracker.x, secondaryTouchTracker.y,
            e2.getEventTime(), touchPoint);
      } else {
        touchPoint.set((int) (e1.getX() - e2.getX()), (int) (e1.getY() - e2.getY()));

        eventResult =
            new DialogResult(
                2, 0,
                Math.round(e2.getX()), Math.round(e2.getY()),
                e2.getEventTime(), touchPoint);
      }

      activity.getMapState().handleInput(eventResult);

      invalidate();
      consumed = true;
    }

    return consumed;
  }

  public void onLongPress(MotionEvent e) {
    dispatchTouch(e, -1, 7,
        Config.getInstance().getClock().uptimeMillis());
  }

  /**
   * Tracks the gesture but never consumes a fling.
   */
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    AndroidEnv.instance.trackGesture();
    return false;
  }

  public boolean onTrackball(FloatProvider f) {
    return false;
  }

  /**
   * Redraws even when scaling is off and nothing is consumed.
   */
  public boolean onScale(ScaleEvent e) {
    boolean consumed = false;

    if (touchHelper.isScaleEnabled()) {
      consumed = activity.getMapState().handleScale(e);
    }

    invalidate();

    return consumed;
  }

  public boolean onRotate(RotateEvent e) {
    return false;
  }

  /**
   * Creates the renderer if missing, fills the clip canvas opaque black, saves its matrix and
   * rotates it by the negative heading about its centre. For example, heading 90 on a 480 by 800
   * canvas turns it -90 degrees about (240, 400). drawHelper then draws, and its canvas replaces
   * the clip's until onItemRemoved.
   */
  public void onItemAdded(ClipState clip) {
    if (drawReady) {
      if (renderer == null) {
        initRenderer();
      }

      canvas = ((CanvasWrapper) clip.getClipCanvas()).getCanvas();

      canvas.drawARGB(255, 0, 0, 0);
      canvas.save(Canvas.MATRIX_SAVE_FLAG);

      canvas.rotate(-getCompassRotation(), 0.5f * canvas.getWidth(),
          0.5f * canvas.getHeight());

      drawHelper.draw(canvas);

      ((CanvasWrapper) clip.getClipCanvas()).setCanvas(drawHelper.getCanvas());
    }
  }

  /**
   * Zero when the compass has no reading.
   */
  final float getCompassRotation() {
    return !renderer.isAvailable() ? 0.0f : renderer.getHeading();
  }

  /**
   * Must follow onItemAdded with drawReady unchanged, so that the saved canvas is set and its save
   * is restored.
   */
  public void onItemRemoved(ClipState clip) {
    if (drawReady) {
      canvas.restore();
      ((CanvasWrapper) clip.getClipCanvas()).setCanvas(canvas);
    }
  }
}
