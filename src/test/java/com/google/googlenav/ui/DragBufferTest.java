package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import geo.GeoPoint;
import geo.LayerServices;
import geo.ZoomLevel;
import input.DialogResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dragging the raster map: while the finger moves the map is drawn shifted by the drag, and when
 * it lifts the map's center has moved so the map stays where the finger left it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragBufferTest {

  private LayerServices map;
  private DragBuffer drag;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    map = new LayerServices(0, -1, 0, 480, 800, 400);
    map.setCenterPoint(new GeoPoint(40000000, -74000000));
    map.setZoom(ZoomLevel.of(15));
    drag = new DragBuffer(map);
  }

  private static DialogResult touch(int state, int x, int y) {
    return new DialogResult(state, 0, x, y, 0L, null);
  }

  private Point onScreen(GeoPoint point) {
    Point p = new Point();
    map.toScreen(point, p);
    return p;
  }

  @Test
  public void theMapFollowsTheFingerAndStaysWhereItIsLeft() {
    GeoPoint grabbed = map.fromScreen(100, 100);
    Point before = onScreen(grabbed);

    drag.onTouch(touch(0, 100, 100), false);
    drag.onTouch(touch(2, 150, 120), true);
    assertTrue(drag.isDragging());
    assertEquals(new Point(before.x + 50, before.y + 20), onScreen(grabbed));

    drag.onTouch(touch(1, 150, 120), true);
    assertFalse(drag.isDragging());
    Point after = onScreen(grabbed);
    assertEquals(before.x + 50, after.x, 1);
    assertEquals(before.y + 20, after.y, 1);
  }

  @Test
  public void movesWithinTheSlopOfTheLastShiftAreHeldOff() {
    GeoPoint grabbed = map.fromScreen(200, 300);
    Point before = onScreen(grabbed);
    drag.onTouch(touch(0, 200, 300), false);

    drag.onTouch(touch(2, 203, 297), true);
    assertEquals(before, onScreen(grabbed));

    drag.onTouch(touch(2, 204, 300), true);
    assertEquals(new Point(before.x + 4, before.y), onScreen(grabbed));

    drag.onTouch(touch(2, 206, 302), true);
    assertEquals(new Point(before.x + 4, before.y), onScreen(grabbed));
  }
}
