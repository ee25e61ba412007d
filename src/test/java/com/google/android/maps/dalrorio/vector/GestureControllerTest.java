package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import gesture.ScaleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureControllerTest {

  /** A view of 400 by 200 that handles no gesture itself and records the zooms it is told of. */
  private static class Target implements GestureTarget {
    final CameraController controller =
        new CameraController(RuntimeEnvironment.getApplication());
    float zoom = Float.NaN;
    float zoomX;
    float zoomY;

    @Override public void onTouchDown(float px, float py) {}
    @Override public void zoomAt(float delta, float px, float py) {
      zoom = delta;
      zoomX = px;
      zoomY = py;
    }
    @Override public boolean dispatchScroll(MotionEvent e, float dx, float dy) {
      return false;
    }
    @Override public void panBy(float dx, float dy) {}
    @Override public int getHeight() {
      return 200;
    }
    @Override public int getWidth() {
      return 400;
    }
    @Override public void invalidateView() {}
    @Override public boolean handleTap(float px, float py) {
      return false;
    }
    @Override public void handleTapConfirmed(float px, float py) {}
    @Override public boolean handleDoubleTap(float px, float py) {
      return false;
    }
    @Override public void handleLongPress(float px, float py) {}
    @Override public CameraController getController() {
      return controller;
    }
  }

  private final Target target = new Target();
  private final GestureController gestures = new GestureController(target);
  private final float startZoom = MapCamera.DEFAULT_POSITION.getZoom();

  @Test
  public void aDoubleTapThatTheMapDoesNotTakeZoomsInByOne() {
    MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 80, 0);
    assertTrue(gestures.onDoubleTap(tap));
    assertEquals(startZoom + 1, target.zoom, 1e-4);
    assertEquals(120, target.zoomX, 0);
  }

  @Test
  public void aTwoFingerTapZoomsOutByOneAboutTheMiddle() {
    assertTrue(gestures.onScale(new ScaleEvent(1f, 0, 0, 0, 0, true, false, false, true)));
    assertEquals(startZoom - 1, target.zoom, 1e-4);
    assertEquals(200, target.zoomX, 0);
    assertEquals(100, target.zoomY, 0);
  }

  @Test
  public void aScaleCloseToOneIsIgnoredOnlyWithoutTheFocusPoint() {
    ScaleEvent slight = new ScaleEvent(1.0005f, 50, 50, 50, 50, true, false, false, false);
    gestures.setUseFocusPoint(false);
    assertFalse(gestures.onScale(slight));
    assertTrue(Float.isNaN(target.zoom));

    gestures.setUseFocusPoint(true);
    assertTrue(gestures.onScale(slight));
    // Within the band the pinch adds no zoom.
    assertEquals(startZoom, target.zoom, 1e-4);
  }
}
