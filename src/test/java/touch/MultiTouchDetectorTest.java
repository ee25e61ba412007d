package touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiTouchDetectorTest {

  private final MultiTouchDetector detector = new MultiTouchDetector();
  private int taps;
  private int downs;

  @Before
  public void setUp() {
    GestureDetector.SimpleOnGestureListener listener =
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onDown(MotionEvent e) {
            downs++;
            return true;
          }

          @Override
          public boolean onSingleTapUp(MotionEvent e) {
            taps++;
            return true;
          }
        };
    detector.init(RuntimeEnvironment.getApplication(), listener, listener);
  }

  private static MotionEvent event(int action, int pointers, long time) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
    for (int i = 0; i < pointers; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = 100 + 50 * i;
      coords[i].y = 100;
    }
    return MotionEvent.obtain(0, time, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0,
        0, 0);
  }

  @Test
  public void oneFingerTapGoesToTheGestureListener() {
    assertTrue(detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 0)));
    detector.onTouchEvent(event(MotionEvent.ACTION_UP, 1, 50));

    assertEquals(1, downs);
    assertEquals(1, taps);
  }

  @Test
  public void twoFingerGestureIsLeftToScalingAndEndsWithItsUp() {
    detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 0));
    int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    assertFalse(detector.onTouchEvent(event(pointerDown, 2, 10)));
    assertFalse(detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, 20)));
    assertFalse(detector.onTouchEvent(event(pointerUp, 2, 30)));
    assertFalse(detector.onTouchEvent(event(MotionEvent.ACTION_UP, 1, 40)));

    // The two fingers went down and up quickly, but that is no one-finger tap.
    assertEquals(0, taps);
    assertTrue(detector.onTouchUp(event(MotionEvent.ACTION_UP, 1, 40)));
    // The next gesture is a one-finger gesture again.
    assertFalse(detector.onTouchUp(event(MotionEvent.ACTION_UP, 1, 50)));
    assertTrue(detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 60)));
  }

  @Test
  public void disabledDetectorUsesNoEvent() {
    detector.setEnabled(false);

    assertFalse(detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 0)));
    assertFalse(detector.onTouchEvent(event(MotionEvent.ACTION_UP, 1, 50)));
    assertEquals(0, downs);
    assertEquals(0, taps);
  }
}
