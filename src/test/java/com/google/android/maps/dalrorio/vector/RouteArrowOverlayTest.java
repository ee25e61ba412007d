package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import geo.BoundingBox;
import geo.Polyline;
import mapdata.AreaSpec;
import mapdata.LabelStyle;
import mapdata.LayoutItem;
import mapdata.LayoutSource;
import mapmodel.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteArrowOverlayTest {

  private static final AreaSpec PARK = new AreaSpec() {
    @Override public LabelStyle getLabelStyle() { return null; }
    @Override public int getLabelPriority() { return 5; }
    @Override public int getType() { return 8; }
    @Override public int getRank() { return 0; }
  };

  private static LayoutSource text(final String text) {
    return new LayoutSource() {
      @Override public int getCount() { return 0; }
      @Override public LayoutItem getItem(int index) { return null; }
      @Override public Options getOptions() { return null; }
      @Override public String getText() { return text; }
    };
  }

  private final MapCamera camera =
      new MapCamera(new CameraPosition(new GeoPoint(0, 0), 15f, 0f, 0f, 0f), 480, 800, 1f);
  private final LabelMetrics metrics = new LabelMetrics();

  @Test
  public void aLabelTakesTheFirstLongEnoughSegmentWithAQuarterOfTheSpareLengthBeforeIt() {
    int length = 1 << 22;
    Polyline route = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(length, 0));

    RouteArrowOverlay overlay = RouteArrowOverlay.create(PARK, null, text("Main Street"), route,
        false, 16f, LabelMetrics.MEDIUM, 1f, camera, metrics, false);

    assertNotNull(overlay);
    assertEquals("LMain Street", overlay.getLabelText());
    float margin = metrics.measureWidth("Main Street", LabelMetrics.MEDIUM, null, 16f)
        * camera.getScale();
    BoundingBox box = overlay.getProjection();
    assertEquals(margin, box.getWidth(), 2);
    assertEquals(0.25f * (length - margin), box.getMin().getX(), 2);
    // The outline reaches half the text size to each side of the path.
    assertEquals(16f * camera.getScale(), box.getHeight(), 2);
  }

  @Test
  public void aRouteShorterThanTheTextGetsNoLabel() {
    Polyline route = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(100, 0));
    assertNull(RouteArrowOverlay.create(PARK, null, text("Main Street"), route, false, 16f,
        LabelMetrics.MEDIUM, 1f, camera, metrics, false));
  }

  @Test
  public void aLabelIsInsideAViewOnlyWhenItsWholeOutlineIs() {
    Polyline route = Polyline.fromPoints(new GeoPoint(-20000, 0), new GeoPoint(20000, 0));
    RouteArrowOverlay overlay = RouteArrowOverlay.create(PARK, null, text("Main"), route,
        false, 16f, LabelMetrics.MEDIUM, 1f, camera, metrics, false);

    assertTrue(overlay.isInside(camera.getViewBounds()));
    // A view whose middle lies on the label's first end takes only part of it.
    float half = camera.getScale() * 240;
    MapCamera beside = new MapCamera(new CameraPosition(
        new GeoPoint(overlay.getProjection().getMin().getX() - (int) half + 10, 0), 15f, 0f, 0f,
        0f), 480, 800, 1f);
    assertFalse(overlay.isInside(beside.getViewBounds()));
  }

  @Test
  public void aTwoWayLabelWithNoStyleTakesTheDefaultColorsInNormalMode() {
    // Black text with a white halo of alpha 160, the colors for a label without a style.
    assertEquals(0xff000000, VectorFeature.getBackgroundColor(null, MapMode.NORMAL));
    assertEquals(0xa0ffffff, RouteArrowOverlay.getEndBearing(null, true, MapMode.NORMAL));
  }

  @Test
  public void pathRules() {
    // Snapping to the nearest glyph boundary: ties keep the lower one, values past the end the
    // last.
    float[] table = {0f, 0.25f, 0.625f, 1f};
    assertEquals(2, RouteArrowOverlay.findIndex(0.5f, table, 0));
    assertEquals(1, RouteArrowOverlay.findIndex(0.4375f, table, 0));
    assertEquals(2, RouteArrowOverlay.findIndex(0.1f, table, 2));
    assertEquals(3, RouteArrowOverlay.findIndex(5f, table, 0));

    // Bends add up against the first segment: 0, 40 and 80 degrees turn too sharply.
    Polyline gentle = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(0, 100),
        new GeoPoint(30, 200), new GeoPoint(30, 300));
    assertFalse(RouteArrowOverlay.hasSharpTurn(gentle));
    Polyline bending = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(0, 100),
        new GeoPoint(64, 177), new GeoPoint(163, 194), new GeoPoint(263, 194));
    assertTrue(RouteArrowOverlay.hasSharpTurn(bending));

    // The piece between two distances, with ends interpolated inside their segments.
    Polyline l = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(100, 0),
        new GeoPoint(100, 100));
    Polyline piece = RouteArrowOverlay.clipPath(l, 40f, 150f);
    assertEquals(3, piece.getPointCount());
    assertEquals(new GeoPoint(40, 0), piece.getPoint(0));
    assertEquals(new GeoPoint(100, 0), piece.getPoint(1));
    assertEquals(new GeoPoint(100, 50), piece.getPoint(2));
  }
}
