package gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tilt gesture's rules and the angle of an ellipse gesture. */
public class TiltGestureHandlerTest {

  private static class Host implements GestureHost {
    boolean accept;
    int ended;

    @Override public boolean onTiltBegin(GestureState state) { return accept; }
    @Override public boolean onTilt(GestureState state) { return accept; }
    @Override public void onTiltEnd(GestureState state) { ended++; }
  }

  private static GestureState at(final float startX, final float x, final float y) {
    return new GestureState() {
      @Override public float getStartX() { return startX; }
      @Override public float getX() { return x; }
      @Override public float getY() { return y; }
    };
  }

  @Test
  public void anglesFoldToTheDistanceFromTheNearerOfZeroAndPi() {
    TiltGestureHandler tilt = new TiltGestureHandler(new Host());
    assertEquals(0.3416f, tilt.foldAngle(2.8f), 1e-4f);
    assertEquals(0.3416f, tilt.foldAngle(-2.8f), 1e-4f);
    assertEquals(0.2f, tilt.foldAngle(0.2f), 1e-6f);
    assertEquals((float) Math.tan(Math.toRadians(20)), tilt.maxSlope, 1e-6f);
  }

  @Test
  public void axesAreSwappedAndTheHostDecidesStartAndGoingOn() {
    Host host = new Host();
    TiltGestureHandler tilt = new TiltGestureHandler(host);
    PointerSource pointers = new PointerSource() {
      @Override public float getX(int id) { return 10 + id; }
      @Override public float getY(int id) { return 20 + id; }
    };
    assertEquals(21f, tilt.getCoordX(pointers, 1), 0f);
    assertEquals(11f, tilt.getCoordY(pointers, 1), 0f);

    GestureState state = at(0, 0, 0);
    assertFalse(tilt.shouldStart(state));
    host.accept = true;
    assertTrue(tilt.shouldStart(state));
    assertTrue(tilt.shouldContinue(state));
    tilt.onFinish(state);
    assertEquals(1, host.ended);
  }

  @Test
  public void ellipseAngleGrowsWithTheDragAndFlipsWithTheSideOfTheCenter() {
    GestureState below = at(100, 228, 80);
    EllipseGesture gesture = new EllipseGesture(0, below);
    gesture.setSize(200, 100);
    assertEquals(50f, gesture.getRadiusY(), 0f);
    assertEquals((float) (Math.PI / 2), gesture.getAngle(), 1e-5f);

    EllipseGesture above = new EllipseGesture(0, at(100, 228, 20));
    above.setSize(200, 100);
    assertEquals((float) (-Math.PI / 2), above.getAngle(), 1e-5f);
  }
}
