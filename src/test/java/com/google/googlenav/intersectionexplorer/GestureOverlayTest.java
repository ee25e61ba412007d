package com.google.googlenav.intersectionexplorer;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Strokes on the intersection explorer's overlay and the directions they give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureOverlayTest {

  private final List<String> events = new ArrayList<>();
  private GestureOverlay overlay;

  @Before
  public void setUp() {
    overlay = new GestureOverlay(RuntimeEnvironment.getApplication(), new DirectionListener() {
      @Override
      public void onDirectionFocused(IntersectionDirection direction) {
        events.add("focus " + direction);
      }

      @Override
      public void onDirectionSelected(IntersectionDirection direction) {
        events.add("select " + direction);
      }

      @Override
      public void onDirectionBlocked(IntersectionDirection direction) {
        events.add("block " + direction);
      }
    });
    overlay.layout(0, 0, 1000, 1000);
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    overlay.onTouchEvent(event);
    event.recycle();
  }

  @Test
  public void strokeUpAndRightSelectsThatDirection() {
    touch(MotionEvent.ACTION_DOWN, 500, 500);
    touch(MotionEvent.ACTION_MOVE, 505, 495);
    touch(MotionEvent.ACTION_MOVE, 800, 200);
    touch(MotionEvent.ACTION_UP, 800, 200);
    assertEquals(List.of("focus CENTER", "focus UPRIGHT", "select UPRIGHT"), events);
  }

  @Test
  public void strokeBackToItsStartFocusesTheCenterAgain() {
    touch(MotionEvent.ACTION_DOWN, 500, 500);
    touch(MotionEvent.ACTION_MOVE, 500, 900);
    touch(MotionEvent.ACTION_MOVE, 500, 510);
    touch(MotionEvent.ACTION_UP, 500, 510);
    assertEquals(List.of("focus CENTER", "focus DOWN", "focus CENTER", "select CENTER"), events);
  }

  @Test
  public void strokeFromTheEdgeKeepsTheEdge() {
    touch(MotionEvent.ACTION_DOWN, 2, 500);
    touch(MotionEvent.ACTION_MOVE, 400, 500);
    touch(MotionEvent.ACTION_UP, 400, 500);
    assertEquals(List.of("focus EDGELEFT", "select EDGELEFT"), events);
  }

  @Test
  public void cancelledStrokeIsBlocked() {
    touch(MotionEvent.ACTION_DOWN, 500, 500);
    touch(MotionEvent.ACTION_MOVE, 100, 500);
    touch(MotionEvent.ACTION_CANCEL, 100, 500);
    assertEquals(List.of("focus CENTER", "focus LEFT", "block LEFT"), events);
  }

  @Test
  public void disabledOverlayIgnoresStrokes() {
    overlay.setEnabled(false);
    touch(MotionEvent.ACTION_DOWN, 500, 500);
    assertEquals(List.of(), events);
  }
}
