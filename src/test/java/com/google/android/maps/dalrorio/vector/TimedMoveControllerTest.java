package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import mapmodel.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimedMoveControllerTest {

  private final CameraPosition start =
      new CameraPosition(new GeoPoint(5000, 7000), 10f, 0f, 0f, 0f);
  private final MapCamera camera = new MapCamera(start, 400, 400, 1f);

  @Test
  public void zoomsInAboutTheMiddleAndArrivesWhenTheTimeIsUp() {
    // One zoom level in about the middle of the screen keeps the point shown there.
    TimedMoveController move =
        new TimedMoveController(start, new CameraEvent(), 1f, 200f, 200f, 100);

    AnimationStep step = move.advance(camera);
    assertEquals(1, step.getState());
    SystemClock.sleep(150);
    AnimationStep end = step.advance(camera);

    assertTrue(end instanceof CameraPosition);
    assertEquals(11f, ((CameraPosition) end).getZoom(), 1e-4);
    assertEquals(start.getPosition(), ((CameraPosition) end).getPosition());
  }

  @Test
  public void aFirstFrameAfterTheDurationEndsAtTheDestinationAtOnce() {
    TimedMoveController move =
        new TimedMoveController(start, new CameraEvent(), 1f, 200f, 200f, 100);
    SystemClock.sleep(250);

    AnimationStep end = move.advance(camera);

    assertTrue(end instanceof CameraPosition);
    assertEquals(11f, ((CameraPosition) end).getZoom(), 1e-4);
  }
}
