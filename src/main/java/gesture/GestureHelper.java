package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.googlenav.AppConfig;

/**
 * Turns the one-finger touches of a view into taps, double taps, long presses, scrolls and flings
 * for its listeners, through the Android gesture detector.
 */
public class GestureHelper {
  private GestureDetector detector;

  public void init(Context context, GestureDetector.OnDoubleTapListener doubleTapListener,
      GestureDetector.OnGestureListener listener) {
    detector = new GestureDetector(context, listener);
    detector.setOnDoubleTapListener(doubleTapListener);
  }

  /** Long presses follow the setting as it stands when the view comes back. */
  public void resume() {
    detector.setIsLongpressEnabled(AppConfig.getInstance().isLongpressAllowed());
  }

  /**
   * Offers the event to the detector.
   *
   * @return whether the event was taken as part of a gesture
   */
  public boolean handleTouch(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
