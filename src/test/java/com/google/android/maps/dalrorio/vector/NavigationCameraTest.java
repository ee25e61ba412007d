package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;

import geo.BoundingBox;
import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationCameraTest {

  private final CameraController controller =
      new CameraController(RuntimeEnvironment.getApplication());

  private final MapCamera camera = new MapCamera(MapCamera.DEFAULT_POSITION, 400, 800, 2f);

  @Test
  public void boundsFillTheLimitingSideOfTheViewNorthUp() {
    controller.animateCamera(new CameraPosition(new GeoPoint(0, 0), 10f, 30f, 90f, 0f), 0);
    // Wider than tall against a tall view: the width limits.
    BoundingBox box = new BoundingBox(new GeoPoint(1 << 20, 1 << 21),
        new GeoPoint((1 << 20) + 40000, (1 << 21) + 10000));
    controller.animateToBounds(box, 400, 800, 2f, 0);

    CameraPosition shown = controller.getPosition();
    assertEquals(box.getCenter(), shown.getPosition());
    assertEquals(0f, shown.getTilt(), 0f);
    assertEquals(0f, shown.getBearing(), 0f);
    MapCamera view = new MapCamera(shown, 400, 800, 2f);
    assertEquals(40000f, view.toWorldLength(400, shown.getZoom()), 1f);
  }

  @Test
  public void renderFlagsStayUpWhileAnAnimationFollowsAndDropAtRest() {
    final GeoPoint followed = new GeoPoint(5000, 7000);
    controller.animateCamera(new CameraAnimation(MapCamera.DEFAULT_POSITION) {
      @Override
      public CameraAnimation updateCamera(MapCamera frameCamera) {
        position = new CameraPosition(followed, position.getZoom(), position.getTilt(),
            position.getBearing(), position.getTargetCenter());
        return this;
      }

      @Override
      public int getPriority() {
        return 1;
      }
    }, 500);

    assertEquals(1, controller.getRenderFlags(camera));
    assertEquals(followed, controller.getPosition().getPosition());

    controller.animateCamera(new GeoPoint(9000, 9000), 0);
    assertEquals(0, controller.getRenderFlags(camera));
    assertEquals(new GeoPoint(9000, 9000), controller.getPosition().getPosition());
  }
}
