package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import geo.ViewBounds;
import mapmodel.GeoPoint;
import org.junit.Test;

public class MapCameraTest {

  private static final GeoPoint TARGET = new GeoPoint(1 << 20, 1 << 21);

  private static MapCamera camera(float tilt, float bearing, float targetCenter) {
    return new MapCamera(new CameraPosition(TARGET, 15f, tilt, bearing, targetCenter),
        400, 600, 2f);
  }

  private static float[] project(MapCamera camera, GeoPoint p) {
    float[] xy = new float[2];
    camera.project(p, xy);
    return xy;
  }

  @Test
  public void flatCameraShowsTargetInTheMiddleWithNorthUp() {
    MapCamera camera = camera(0f, 0f, 0f);
    // 2^15 units per tile of 256 * 2 pixels: 64 units per pixel.
    assertEquals(64f, camera.getScale(), 1e-3f);

    float[] center = project(camera, TARGET);
    assertEquals(200f, center[0], 1e-2f);
    assertEquals(300f, center[1], 1e-2f);

    // Ten pixels east, ten pixels north.
    float[] p = project(camera, new GeoPoint(TARGET.getX() + 640, TARGET.getY() + 640));
    assertEquals(210f, p[0], 1e-2f);
    assertEquals(290f, p[1], 1e-2f);
  }

  @Test
  public void bearingTurnsTheMapUnderTheScreen() {
    // Facing east, a point east of the target is above it on the screen.
    MapCamera camera = camera(0f, 90f, 0f);
    float[] p = project(camera, new GeoPoint(TARGET.getX() + 640, TARGET.getY()));
    assertEquals(200f, p[0], 1e-2f);
    assertEquals(290f, p[1], 1e-2f);
  }

  @Test
  public void targetCenterMovesTheTargetDown() {
    float[] center = project(camera(0f, 0f, 0.75f), TARGET);
    assertEquals(450f, center[1], 1e-2f);
  }

  @Test
  public void unprojectInvertsProjectWhenTilted() {
    MapCamera camera = camera(45f, 30f, 0f);
    GeoPoint ground = camera.unproject(120f, 100f);
    float[] back = project(camera, ground);
    assertEquals(120f, back[0], 0.05f);
    assertEquals(100f, back[1], 0.05f);
    // Pixels near the top of a tilted view lie farther away, so they span more ground.
    assertTrue(camera.getUnitsPerPixel(ground, true) > camera.getScale());
  }

  @Test
  public void tiltedViewBoundsAreWiderAtTheTop() {
    MapCamera camera = camera(45f, 0f, 0f);
    ViewBounds bounds = camera.getViewBounds();
    assertTrue(bounds.contains(TARGET));
    int topWidth = camera.unproject(400, 0).getX() - camera.unproject(0, 0).getX();
    int bottomWidth = camera.unproject(400, 600).getX() - camera.unproject(0, 600).getX();
    assertTrue(topWidth > bottomWidth);
    // Inside the bounding box, next to the narrow bottom edge, but outside the trapezoid.
    GeoPoint bottomLeft = camera.unproject(0, 600);
    GeoPoint outside = new GeoPoint(bottomLeft.getX() - 640, bottomLeft.getY() + 64);
    assertTrue(bounds.getBounds().contains(outside));
    assertFalse(bounds.contains(outside));
  }

  @Test
  public void maxZoomFitsTheDistanceIntoThePixels() {
    MapCamera camera = camera(0f, 0f, 0f);
    float zoom = camera.maxZoom(1000f, 400);
    double units = 1000 * TARGET.getUnitsPerMeter();
    assertEquals(units, camera.toWorldLength(400f, zoom), units * 1e-4);
  }

  @Test
  public void frameIdChangesWithThePosition() {
    MapCamera camera = camera(0f, 0f, 0f);
    long before = camera.getFrameId();
    camera.setPosition(new CameraPosition(TARGET, 16f, 0f, 0f, 0f));
    assertNotEquals(before, camera.getFrameId());
    assertEquals(32f, camera.getScale(), 1e-3f);
  }

  @Test
  public void rasterOnlyModeDrawsNoVectorPasses() {
    assertEquals(0, Material.VECTOR.combinePasses(0x34, MapMode.RASTER_ONLY));
    assertEquals(0x34, Material.VECTOR.combinePasses(0x34, MapMode.NORMAL));
  }
}
