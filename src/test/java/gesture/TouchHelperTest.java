package gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Two-finger touches go through the first commit's MultiTouchGestureDetector and come out as
 * scale events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchHelperTest {
  private final List<ScaleEvent> events = new ArrayList<ScaleEvent>();
  private final TouchHelper helper = new TouchHelper();

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(context.getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
    helper.init(context, new GestureListener() {
      @Override
      public boolean onTrackball(FloatProvider trackball) {
        return false;
      }

      @Override
      public boolean onScale(ScaleEvent event) {
        events.add(event);
        return true;
      }

      @Override
      public boolean onRotate(RotateEvent event) {
        return false;
      }
    });
  }

  private static MotionEvent twoFingers(int action, float x0, float x1) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
    float[] xs = {x0, x1};
    for (int i = 0; i < 2; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xs[i];
      coords[i].y = 200;
      coords[i].pressure = 1;
    }
    return MotionEvent.obtain(0, 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void aPinchIsReportedAsBeginScaleAndEnd() {
    assertTrue(helper.isScaleEnabled());
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, 100, 200));
    helper.handleScale(twoFingers(MotionEvent.ACTION_MOVE, 50, 250));
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_UP, 50, 250));

    assertEquals(3, events.size());
    assertTrue(events.get(0).isStarting());
    ScaleEvent step = events.get(1);
    assertTrue(step.isScaling());
    assertEquals(2.0f, step.getScaleFactor(), 0.001f);
    assertEquals(150f, step.getFocusX(), 0.001f);
    assertEquals(150f, step.getPreviousFocusX(), 0.001f);
    assertTrue(events.get(2).isEnding());
    assertFalse(events.get(2).isTwoFingerTap());
  }

  @Test
  public void twoFingersThatDoNotMoveAreATap() {
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, 100, 200));
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_UP, 100, 200));

    assertEquals(2, events.size());
    assertTrue(events.get(1).isTwoFingerTap());
  }

  @Test
  public void theFingerLeftAfterAPinchAtTheEdgeMovesWithoutAScale() {
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, 2, 200));
    helper.handleScale(twoFingers(MotionEvent.ACTION_POINTER_2_UP, 2, 200));
    helper.handleScale(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 40, 200, 0));

    assertTrue(events.isEmpty());
  }
}
