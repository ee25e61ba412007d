package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import map.MapHost;
import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraControllerTest {

  private final CameraController controller =
      new CameraController(RuntimeEnvironment.getApplication());

  private final MapCamera camera = new MapCamera(MapCamera.DEFAULT_POSITION, 400, 400, 1f);

  @Test
  public void theDeltasOfADragAreAppliedTogetherOnTheNextFrame() {
    CameraPosition start = controller.advance(camera);
    controller.scrollBy(30, 0);
    controller.scrollBy(10, 0);
    assertSame(start, controller.getPosition());

    CameraPosition moved = controller.advance(camera);
    MapCamera before = new MapCamera(start, 400, 400, 1f);
    // The ground that was 40 pixels right of the middle is now in the middle.
    assertEquals(before.unproject(240, 200).getX(), moved.getPosition().getX(), 2);

    controller.finishScroll();
    CameraPosition rest = controller.advance(camera);
    assertSame(rest, controller.advance(camera));
    assertEquals(moved.getPosition().getX(), rest.getPosition().getX());
  }

  @Test
  public void observersHearOnceWhenTheCameraComesToRestSomewhereNew() {
    final List heard = new ArrayList();
    final List tilesHeard = new ArrayList();
    controller.addObserver(new CameraObserver() {
      @Override
      public void onCameraChanged(CameraPosition position, List tiles) {
        heard.add(position);
        tilesHeard.add(tiles);
      }
    });
    controller.advance(camera);
    controller.advance(camera);
    assertEquals(1, heard.size());

    controller.scrollBy(40, 0);
    controller.advance(camera);
    assertEquals(1, heard.size());
    controller.finishScroll();
    CameraPosition rest = controller.advance(camera);
    controller.advance(camera);

    assertEquals(2, heard.size());
    assertEquals(rest, heard.get(1));
    GeoPoint target = rest.getPosition();
    MapHost underTarget =
        MapHost.forPoint(Math.round(rest.getZoom()), target.getX(), target.getY(), null);
    assertTrue(((List) tilesHeard.get(1)).contains(underTarget));
  }

  @Test
  public void zoomingAboutAPointKeepsTheGroundUnderIt() {
    controller.advance(camera);
    GeoPoint ground = camera.unproject(300, 120);

    float zoom = controller.zoomAround(1.0f, 300, 120, 0);
    CameraPosition zoomed = controller.advance(camera);
    assertEquals(MapCamera.DEFAULT_POSITION.getZoom() + 1, zoom, 1e-4);
    assertEquals(zoom, zoomed.getZoom(), 1e-4);
    GeoPoint after = new MapCamera(zoomed, 400, 400, 1f).unproject(300, 120);
    assertEquals(ground.getX(), after.getX(), 2);
    assertEquals(ground.getY(), after.getY(), 2);
  }

  @Test
  public void zoomAndBearingStayWithinTheirLimits() {
    assertEquals(CameraController.maxZoom, controller.zoomBy(100, 0), 0);
    assertEquals(2.0f, controller.zoomBy(-100, 0), 0);
    controller.rotateBy(-90, 0);
    assertEquals(270.0f, controller.getPosition().getBearing(), 1e-4);
  }

  @Test
  public void aTimedMoveEndsAtItsTarget() {
    controller.advance(camera);
    controller.rotateBy(40, 50);
    CameraPosition during = controller.advance(camera);
    // Moves the test's clock on.
    SystemClock.sleep(80);
    CameraPosition end = controller.advance(camera);
    assertNotSame(during, end);
    assertEquals(40.0f, end.getBearing(), 1e-4);
    assertSame(end, controller.advance(camera));
  }
}
