package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

import geo.Polyline;
import mapmodel.GeoPoint;

import org.junit.Test;

public class RouteArrowOverlayTest {

  private static final GeoPoint STEP = new GeoPoint(1 << 20, 1 << 21);

  private final MapCamera camera =
      new MapCamera(new CameraPosition(STEP, 15f, 0f, 0f, 0f), 400, 600, 2f);

  private static GeoPoint at(int dx, int dy) {
    return new GeoPoint(STEP.getX() + dx, STEP.getY() + dy);
  }

  @Test
  public void screenPointsCenterTheStepInTheSpriteWithNorthUp() {
    float scale = camera.getScale();
    int d = Math.round(10 * scale);
    Polyline route = Polyline.fromPoints(at(0, 0), at(d, d));

    int[] points = RouteArrowOverlay.computeScreenPoints(camera, route, STEP, 64);

    assertArrayEquals(new int[] {32, 32, 42, 22}, points);
  }

  @Test
  public void routeSegmentIsThePieceInsideTheBoxThatHoldsTheStep() {
    // Leaves the box eastward and comes back through the step further north.
    Polyline route = Polyline.fromPoints(at(-50, -200), at(-50, -50), at(500, -50),
        at(500, 0), at(0, 0), at(-200, 0));

    Polyline segment = RouteArrowOverlay.findRouteSegment(camera, route, STEP, 100);

    boolean holdsStep = false;
    for (int i = 0; i < segment.getPointCount(); i++) {
      holdsStep |= segment.getPoint(i).equals(STEP);
    }
    assertTrue(holdsStep);
    assertNull(RouteArrowOverlay.findRouteSegment(camera,
        Polyline.fromPoints(at(1000, 1000), at(2000, 1000)), STEP, 100));
  }
}
