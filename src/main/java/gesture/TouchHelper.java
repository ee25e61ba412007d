package gesture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

/**
 * Turns the two-finger touches of a view into scale events for its gesture listener. Scaling is
 * off until init has run on a device whose screen takes more than one finger.
 */
public class TouchHelper implements MultiTouchListener {
  private MultiTouchGestureDetector detector;
  private GestureListener listener;
  private boolean scaleEnabled;

  /** The focus of the previous step of the current scale, NaN outside a scale. */
  private float previousFocusX = Float.NaN;
  private float previousFocusY = Float.NaN;

  /** Whether the current two-finger gesture has had a scale step. */
  private boolean scaled;

  public void init(Context context, GestureListener listener) {
    this.listener = listener;
    detector = new MultiTouchGestureDetector(context, this);
    scaleEnabled = context.getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
  }

  /** A scale that was under way when the view was paused is not continued. */
  public void resume() {
    reset();
  }

  public boolean isScaleEnabled() {
    return scaleEnabled;
  }

  /**
   * Offers the event to the two-finger detector.
   *
   * @return whether the event belongs to a scale
   */
  public boolean handleScale(MotionEvent event) {
    return detector.onTouchEvent(event);
  }

  /** Forgets the previous step; called when a one-finger gesture is dispatched instead. */
  public void reset() {
    previousFocusX = Float.NaN;
    previousFocusY = Float.NaN;
  }

  @Override
  public boolean onScaleBegin(MultiTouchGestureDetector detector, boolean horizontal,
      boolean vertical) {
    previousFocusX = detector.getFocusX();
    previousFocusY = detector.getFocusY();
    scaled = false;
    return listener.onScale(new ScaleEvent(1.0f, previousFocusX, previousFocusY,
        previousFocusX, previousFocusY, true, true, false, false));
  }

  @Override
  public boolean onScale(MultiTouchGestureDetector detector, boolean horizontal,
      boolean vertical) {
    float focusX = detector.getFocusX();
    float focusY = detector.getFocusY();
    boolean focusValid = !Float.isNaN(previousFocusX);
    ScaleEvent event = new ScaleEvent(detector.getScaleFactor(), focusX, focusY,
        focusValid ? previousFocusX : focusX, focusValid ? previousFocusY : focusY,
        focusValid, false, false, false);
    previousFocusX = focusX;
    previousFocusY = focusY;
    scaled = true;
    return listener.onScale(event);
  }

  @Override
  public void onScaleEnd(MultiTouchGestureDetector detector, boolean horizontal,
      boolean vertical) {
    float focusX = detector.getFocusX();
    float focusY = detector.getFocusY();
    // Two fingers that went down and up without a scale step between were a tap.
    listener.onScale(new ScaleEvent(1.0f, focusX, focusY, focusX, focusY, true, false, true,
        !scaled));
    reset();
  }
}
