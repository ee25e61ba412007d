package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.google.googlenav.ui.android.AndroidMapLayer;
import com.google.googlenav.ui.android.AndroidUi;
import com.google.googlenav.ui.android.HandlerCallback;

import input.DialogResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The raster map's view: zooming around a point of the screen, moving, and the screen projection
 * on either side of the date line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerContextImplTest {

  private LayerServices map;
  private HandlerCallback drag;
  private LayerContextImpl view;
  private AndroidMapLayer layer;
  private final List<String> events = new ArrayList<String>();

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    map = new LayerServices(0, -1, 0, 480, 800, 400);
    map.setRequest(new RouteRequest(new GeoPoint(40000000, -74000000), ZoomLevel.of(12), 0));
    drag = new HandlerCallback(map, new AndroidUi(RuntimeEnvironment.getApplication()));
    layer = new AndroidMapLayer(map, drag);
    view = new LayerContextImpl(map, layer, drag, true);
    view.addViewportListener(new ViewportListener() {
      @Override
      public void onViewportChanged(boolean centerChanged, boolean zoomChanged, boolean move,
          int x, int y) {
        events.add(centerChanged + "," + zoomChanged);
      }

      @Override
      public void onRemoved() {
      }
    });
  }

  @After
  public void tearDown() {
    layer.unregister();
  }

  private Point onScreen(GeoPoint point) {
    Point p = new Point();
    view.toScreen(point, p);
    return p;
  }

  @Test
  public void zoomingAroundAPointKeepsThatPointUnderIt() {
    GeoPoint touched = map.fromScreen(100, 300);

    view.zoomTo(ZoomLevel.of(13), 100, 300);

    assertEquals(ZoomLevel.of(13), view.getZoom());
    Point after = onScreen(touched);
    assertEquals(100, after.x, 1);
    assertEquals(300, after.y, 1);
    assertFalse(view.isMoving());
  }

  @Test
  public void zoomingEndsAnUnfinishedDragWhereTheFingerTookTheMap() {
    // The point that the finger brings to the middle of the view.
    GeoPoint seen = map.fromScreen(180, 400);
    drag.onTouch(new DialogResult(0, 0, 100, 100, 0L, null), false);
    drag.onTouch(new DialogResult(2, 0, 160, 100, 0L, null), true);
    assertTrue(view.isMoving());

    view.zoomTo(ZoomLevel.of(12), 240, 400);

    assertFalse(view.isMoving());
    assertEquals(0, drag.getOffsetX());
    Point middle = onScreen(seen);
    assertEquals(240, middle.x, 2);
    assertEquals(400, middle.y, 2);
  }

  @Test
  public void listenersHearOnlyOfRealMoves() {
    view.setCenter(view.getCenter());
    assertTrue(events.isEmpty());

    view.setZoom(ZoomLevel.of(14));
    view.animateTo(new GeoPoint(41000000, -74000000), null);

    assertEquals("[false,true, true,false]", events.toString());
    assertEquals(new GeoPoint(41000000, -74000000), map.getRequest().getCenter());
    assertEquals(ZoomLevel.of(14), map.getRequest().getZoom());
  }

  @Test
  public void screenPointsAcrossTheDateLineStayNearTheCenter() {
    ZoomLevel level = ZoomLevel.of(5);
    GeoPoint east = new GeoPoint(0, 179000000);
    GeoPoint west = new GeoPoint(0, -179000000);

    Point p = new Point();
    view.toScreenAt(east, level, west, p);
    // Two degrees east of the center at level 5: 2 / 360 of a 8192 pixel world.
    assertEquals(240 + 45, p.x, 1);
    assertEquals(400, p.y);

    GeoPoint back = view.fromScreenAt(east, level, p.x, p.y);
    assertEquals(west.getLongitudeE6(), back.getLongitudeE6(), 50000);
  }
}
