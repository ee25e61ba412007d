package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The one-finger gesture detector of a view whose screen takes more than one finger: it passes
 * one-finger events to a plain gesture detector and leaves the events of a two-finger gesture,
 * from the second finger's down to the last finger's up, to the view's scale handling.
 */
public class MultiTouchDetector {
  private GestureDetector detector;

  /** Set from a second finger's down until the gesture's last up. */
  private boolean multiTouch;

  private boolean enabled = true;

  public void init(Context context, GestureDetector.OnGestureListener listener,
      GestureDetector.OnDoubleTapListener doubleTapListener) {
    detector = new GestureDetector(context, listener);
    detector.setIsLongpressEnabled(true);
    detector.setOnDoubleTapListener(doubleTapListener);
  }

  /** While disabled, no event is used. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * @return whether the event was used as a one-finger gesture
   */
  public boolean onTouchEvent(MotionEvent event) {
    if (!enabled) {
      return false;
    }
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      multiTouch = false;
    } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
      if (!multiTouch) {
        multiTouch = true;
        // The one-finger gesture under way ends here; no tap or long press follows it.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        detector.onTouchEvent(cancel);
        cancel.recycle();
      }
    }
    return !multiTouch && detector.onTouchEvent(event);
  }

  /**
   * Called with an up that nothing used.
   *
   * @return whether the up ended a two-finger gesture
   */
  public boolean onTouchUp(MotionEvent event) {
    boolean ended = multiTouch;
    multiTouch = false;
    return ended;
  }
}
