package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import mapmodel.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraAnimationTest {

  private static final CameraPosition START =
      new CameraPosition(new GeoPoint(1 << 20, 1 << 21), 15f, 0f, 0f, 0f);

  private static MapCamera camera(CameraPosition position) {
    return new MapCamera(position, 400, 600, 2f);
  }

  @Test
  public void panBringsTheDraggedToPointToTheMiddle() {
    CameraPosition start = new CameraPosition(START.getPosition(), 15f, 30f, 40f, 0f);
    MapCamera before = camera(start);
    GeoPoint to = before.unproject(200 + 50, 300 - 80);

    CameraPosition moved = CameraController.pan(start, before, 50, -80);

    float[] xy = new float[2];
    camera(moved).project(to, xy);
    assertEquals(200f, xy[0], 1f);
    assertEquals(300f, xy[1], 1f);
    assertEquals(30f, moved.getTilt(), 0f);
    assertEquals(40f, moved.getBearing(), 0f);
  }

  @Test
  public void pendingDragAppliesDeltasThenStopsOnAnIdleFrame() {
    PendingDragController drag = new PendingDragController(START);
    MapCamera camera = camera(START);
    drag.addDelta(10, 0);
    drag.addDelta(10, 0);

    assertSame(drag, drag.advance(camera));
    // Both deltas land in one frame: 20 pixels of 64 units east.
    assertEquals(START.getPosition().getX() + 20 * 64, drag.position.getPosition().getX(), 64);

    assertSame(drag, drag.advance(camera));
    assertEquals(2, drag.getState());
    drag.advance(camera);
    assertEquals(4, drag.getState());
    drag.requestStop();
    assertTrue(drag.advance(camera) instanceof CameraPosition);
  }

  @Test
  public void flingMovesAgainstTheFingerAndComesToRest() {
    InertiaScroller scroller = new InertiaScroller(START);
    scroller.setVelocity(1000, 0);
    assertEquals(2, scroller.getState());

    ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
    AnimationStep last = scroller.advance(camera(START));

    // After two seconds the speed has decayed below the threshold.
    assertTrue(last instanceof CameraPosition);
    assertEquals(0, scroller.getState());
    // The finger moved right, so the camera goes west: v / 6 per second, 1000 / 6 pixels.
    int dx = ((CameraPosition) last).getPosition().getX() - START.getPosition().getX();
    assertEquals(-1000f / 6 * 64, dx, 64);
  }
}
