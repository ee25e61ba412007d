package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.CameraPosition;
import mapmodel.GeoPoint;
import org.junit.Test;

public class CancellableOverlayTest {

  private static final CameraPosition START =
      new CameraPosition(new GeoPoint(100, 200), 12f, 30f, 90f, 0.25f);

  @Test
  public void updatesOnlyTheTargetWhileRunning() {
    CancellableOverlay animation = new CancellableOverlay(START);
    GeoPoint target = new GeoPoint(500, 600);

    assertTrue(animation.tryUpdateCamera(new CameraPosition(target, 3f, 0f, 0f, 0f)));

    assertSame(animation, animation.advance(null));
    assertEquals(1, animation.getState());
  }

  @Test
  public void cancelEndsItAtTheLastPosition() {
    CancellableOverlay animation = new CancellableOverlay(START);
    GeoPoint target = new GeoPoint(500, 600);
    animation.tryUpdateCamera(new CameraPosition(target, 3f, 0f, 0f, 0f));
    animation.cancel();

    assertFalse(animation.tryUpdateCamera(START));
    CameraPosition last = (CameraPosition) animation.advance(null);
    assertEquals(target, last.getPosition());
    assertEquals(12f, last.getZoom(), 0f);
    assertEquals(30f, last.getTilt(), 0f);
    assertEquals(90f, last.getBearing(), 0f);
    assertEquals(0.25f, last.getTargetCenter(), 0f);
    assertEquals(0, animation.getState());
  }
}
