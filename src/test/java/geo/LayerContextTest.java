package geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The view operations that the map's base class builds on its subclass's projection. */
public class LayerContextTest {

  /** A flat projection: at level z a pixel spans 360E6 / (256 << z) micro-degrees both ways. */
  private static class FlatView extends LayerContext {
    GeoPoint center = new GeoPoint(0, 0);
    ZoomLevel zoom = ZoomLevel.of(10);

    FlatView() {
      setSize(400, 200);
    }

    private static double scale(ZoomLevel level) {
      return 360e6 / level.getWorldSize();
    }

    @Override
    protected GeoPoint fromScreenAt(GeoPoint focus, ZoomLevel level, int x, int y) {
      return new GeoPoint(focus.getLatitudeE6() - (int) ((y - height / 2) * scale(level)),
          focus.getLongitudeE6() + (int) ((x - width / 2) * scale(level)));
    }

    @Override
    protected void moveTo(GeoPoint point, ZoomLevel level) {
      fireChanged(!point.equals(center), level != null && level != zoom, false);
      center = point;
      zoom = level != null ? level : zoom;
    }

    @Override public int getMaxZoom(GeoPoint c) { return 18; }
    @Override public GeoPoint getCenter() { return center; }
    @Override public ZoomLevel getZoom() { return zoom; }
    @Override public float pixelsToMeters(int pixels, GeoPoint c) { return pixels * 2f; }
    @Override public int getVisibleWidth() { return 0; }
    @Override public int getVisibleBottom() { return 0; }
    @Override public int getVisibleWidthFor(RouteRequest request) { return 0; }
    @Override public int getVisibleBottomFor(RouteRequest request) { return 0; }
    @Override public float getBearing() { return 0; }
    @Override public RouteRequest getRequest() { return null; }
    @Override public void setViewMode(int mode) {}
    @Override public void animateTo(GeoPoint point, ZoomLevel level) {}
    @Override public void lookAt(GeoPoint[] p, int s, int i, int e, ZoomLevel l) {}
    @Override public void scrollBy(int dx, int dy) {}
    @Override public void setBounds(geometry.Bounds bounds) {}
    @Override protected void zoomTo(ZoomLevel level, int x, int y) {}
    @Override protected void jumpTo(GeoPoint point, ZoomLevel level) {}
    @Override public boolean isAtMaxZoom() { return false; }
    @Override public boolean isAtMinZoom() { return false; }
    @Override public boolean isMoving() { return false; }
    @Override protected void toScreenAt(GeoPoint e, ZoomLevel z, GeoPoint h, Point pt) {}
    @Override protected void toScreen(GeoPoint point, Point result) {}
  }

  @Test
  public void setSpanZoomsToTheFinestLevelThatShowsBothSpans() {
    FlatView view = new FlatView();
    // At level 10 the 400 x 200 view spans about 549 by 274 thousandths of a degree.
    assertEquals(549316, view.getLongitudeSpan());
    assertEquals(274658, view.getLatitudeSpan());

    view.setSpan(100000, 1000000);
    // Level 9 shows 1.1 degrees across, level 10 only 0.55.
    assertEquals(9, view.getZoom().getLevel());

    view.setSpan(0, 0);
    assertEquals(18, view.getZoom().getLevel());
  }

  @Test
  public void setCenterKeepsTheZoomAndTellsListenersAtTheViewCenter() {
    FlatView view = new FlatView();
    final List changes = new ArrayList();
    view.addViewportListener(new ViewportListener() {
      @Override
      public void onViewportChanged(boolean centerChanged, boolean zoomChanged, boolean move,
          int screenX, int screenY) {
        changes.add(new int[] {centerChanged ? 1 : 0, zoomChanged ? 1 : 0, screenX, screenY});
      }

      @Override
      public void onRemoved() {
      }
    });

    view.setCenter(new GeoPoint(1000, 2000));

    assertEquals(new GeoPoint(1000, 2000), view.getCenter());
    assertEquals(10, view.getZoom().getLevel());
    assertEquals(1, changes.size());
    assertArrayEquals(new int[] {1, 0, 200, 100}, (int[]) changes.get(0));
  }

  @Test
  public void metersToPixelsInvertsPixelsToMeters() {
    assertEquals(50f, new FlatView().metersToPixels(100, new GeoPoint(0, 0)), 0f);
  }

  @Test
  public void computeZoomLeavesRoomForThePadding() {
    FlatView view = new FlatView();
    // Unpadded, 0.5 degrees across fit the 0.55 that level 10 shows.
    assertEquals(10, view.computeZoom(0, 500000, 0, 0).getLevel());
    // A 100 px panel leaves 300 of the 400 px: 0.41 degrees at level 10.
    assertEquals(9, view.computeZoom(0, 500000, 100, 0).getLevel());
    // A 50 px header over the 200 px height does the same for the latitude span.
    assertEquals(10, view.computeZoom(250000, 0, 0, 0).getLevel());
    assertEquals(9, view.computeZoom(250000, 0, 0, 50).getLevel());
    // Only the level is computed; the view stays where it was.
    assertEquals(10, view.getZoom().getLevel());
  }
}
