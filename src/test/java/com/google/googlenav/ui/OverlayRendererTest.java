package com.google.googlenav.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import geo.GeoPoint;
import geo.ZoomLevel;
import geometry.Bounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OverlayRendererTest {
  private static final ZoomLevel ZOOM = ZoomLevel.of(10);

  /** The view's top left corner in world pixels; the view is 256 by 256. */
  private static final int LEFT = 1000;
  private static final int TOP = 1000;

  /** Records the calls the renderer makes, one string each. */
  private static class RecordingCanvas implements OverlayCanvas {
    final List<String> calls = new ArrayList<String>();

    @Override
    public void beginLine(int color, int width, int dashed) {
      calls.add("begin " + color + " " + width + " " + dashed);
    }

    @Override
    public void endLine() {
      calls.add("end");
    }

    @Override
    public void addLine(int[] vertex, int[] previous, boolean start) {
      calls.add("line " + Arrays.toString(previous) + "->" + Arrays.toString(vertex) + " " + start);
    }

    @Override
    public void drawMultiPolygon(long[][] rings, int strokeColor, int strokeWidth, int fillColor) {
      calls.add("shape " + rings.length + " " + strokeColor + " " + strokeWidth + " " + fillColor);
    }

    @Override
    public void drawOval(int centerX, int centerY, int radiusX, int radiusY,
        int strokeWidth, int strokeColor, int fillColor) {
      calls.add("oval " + centerX + " " + centerY + " " + radiusX + " " + radiusY + " "
          + strokeWidth + " " + strokeColor + " " + fillColor);
    }
  }

  private static class Label implements BaseLabel {
    final GeoPoint[] points;
    final GeoPoint[][] holes;
    boolean enabled = true;
    boolean clickable;

    Label(GeoPoint[] points, GeoPoint[][] holes) {
      this.points = points;
      this.holes = holes;
    }

    @Override public int getLineId() { return 1; }
    @Override public GeoPoint[] getSegments() { return points; }
    @Override public GeoPoint[][] getSubSegments() { return holes; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public int getHashCode() { return 7; }
    @Override public boolean isClickable() { return clickable; }
    @Override public int getMaxWidth() { return 0xff0000; }
    @Override public int getPixelSize(ZoomLevel zoom) { return 3; }
    @Override public int getIndex() { return 0x00ff00; }
    @Override public Bounds getIcon() { return null; }
    @Override public String getName() { return "label"; }
  }

  private static class Marker implements PointOverlayItem {
    final GeoPoint location;
    final int size;
    int stroke = 0x0000ff;
    int fill = 0xffffff;

    Marker(GeoPoint location, int size) {
      this.location = location;
      this.size = size;
    }

    @Override public GeoPoint getLocation() { return location; }
    @Override public int getWidth() { return size; }
    @Override public int getHeight() { return size; }
    @Override public boolean isEnabled() { return true; }
    @Override public int getHashCode() { return 5; }
    @Override public boolean isClickable() { return false; }
    @Override public int getMaxWidth() { return stroke; }
    @Override public int getPixelSize(ZoomLevel zoom) { return 2; }
    @Override public int getIndex() { return fill; }
    @Override public Bounds getIcon() { return null; }
    @Override public String getName() { return "marker"; }
  }

  /** The point at x, y pixels from the view's top left corner. */
  private static GeoPoint at(int x, int y) {
    return GeoPoint.of(LEFT + x, TOP + y, ZOOM.getLevel());
  }

  /** Where the renderer puts the point in view pixels, as the canvas gets it. */
  private static String view(GeoPoint p) {
    return "[" + (p.getX(ZOOM) - LEFT) + ", " + (p.getY(ZOOM) - TOP) + "]";
  }

  private static List<String> draw(OverlayItem... items) {
    RecordingCanvas canvas = new RecordingCanvas();
    new OverlayRenderer(items).drawOverlays(canvas, LEFT, TOP, 256, 256, ZOOM);
    return canvas.calls;
  }

  @Test
  public void drawsLineRunsAndSkipsSegmentsBeyondOneEdge() {
    GeoPoint a = at(10, 10);
    GeoPoint b = at(100, 10);
    GeoPoint c = at(-50, 20);
    GeoPoint d = at(-60, 100);
    GeoPoint e = at(50, 120);

    List<String> calls = draw(new Label(new GeoPoint[] {a, b, c, d, e}, null));

    // c to d lies wholly left of the view, so it is skipped and d to e starts a new run.
    assertEquals(Arrays.asList(
        "begin " + 0xff0000 + " 3 1",
        "line " + view(a) + "->" + view(b) + " true",
        "line " + view(b) + "->" + view(c) + " false",
        "line " + view(d) + "->" + view(e) + " true",
        "end"), calls);
  }

  @Test
  public void lineWhollyOutsideTheViewIsNeitherBegunNorEnded() {
    List<String> calls = draw(new Label(new GeoPoint[] {at(300, 10), at(400, 200)}, null));
    assertEquals(new ArrayList<String>(), calls);
  }

  @Test
  public void disabledItemStopsAllDrawing() {
    Label hidden = new Label(new GeoPoint[] {at(10, 10), at(100, 10)}, null);
    hidden.enabled = false;
    Marker marker = new Marker(at(50, 50), 1000);

    OverlayRenderer renderer = new OverlayRenderer(new OverlayItem[] {marker, hidden});
    assertEquals(0, renderer.getStateHash());
    assertEquals(new ArrayList<String>(), draw(marker, hidden));
  }

  @Test
  public void stateHashDependsOnOrder() {
    Label label = new Label(new GeoPoint[] {at(10, 10)}, null);
    Marker marker = new Marker(at(50, 50), 1000);
    assertEquals(7 * 29 + 5, new OverlayRenderer(new OverlayItem[] {label, marker}).getStateHash());
    assertEquals(5 * 29 + 7, new OverlayRenderer(new OverlayItem[] {marker, label}).getStateHash());
  }

  @Test
  public void markerIsDrawnUnlessBothCornersLieBeyondOneEdge() {
    // 1406250 microdegrees of longitude are 1024 pixels at zoom 10.
    Marker inside = new Marker(at(50, 60), 1406250);
    assertEquals(1024, ZOOM.toPixels(1406250));
    assertEquals(Arrays.asList("oval " + (inside.location.getX(ZOOM) - LEFT) + " "
        + (inside.location.getY(ZOOM) - TOP) + " 1024 1024 2 " + 0x0000ff + " " + 0xffffff),
        draw(inside));

    // Its left edge reaches into the view, so it is still drawn.
    Marker overlapping = new Marker(at(-400, 60), 1406250);
    assertEquals(1, draw(overlapping).size());

    Marker beyond = new Marker(at(-600, 60), 1406250);
    assertEquals(new ArrayList<String>(), draw(beyond));

    Marker uncolored = new Marker(at(50, 60), 1406250);
    uncolored.stroke = -1;
    uncolored.fill = -1;
    assertEquals(new ArrayList<String>(), draw(uncolored));
  }

  @Test
  public void clickableLabelIsOneShapeWhenItsOutlineCanReachTheView() {
    GeoPoint[] around = {at(-100, -100), at(400, -100), at(400, 400), at(-100, 400)};
    GeoPoint[][] hole = {{at(10, 10), at(20, 10), at(20, 20)}};
    Label surrounding = new Label(around, hole);
    surrounding.clickable = true;
    // No outline segment crosses the view, but the outline lies on all four sides of it.
    assertEquals(Arrays.asList("shape 2 " + 0xff0000 + " 3 " + 0x00ff00), draw(surrounding));

    GeoPoint[] farRight = {at(300, -100), at(400, -100), at(400, 400), at(300, 400)};
    Label right = new Label(farRight, null);
    right.clickable = true;
    assertEquals(new ArrayList<String>(), draw(right));
  }

  @Test
  public void nearbyPointsAreDroppedButTheLastIsKept() {
    GeoPoint a = at(10, 10);
    GeoPoint b = at(11, 11);
    GeoPoint c = at(30, 10);
    GeoPoint d = at(31, 10);
    Label label = new Label(new GeoPoint[] {a, b, c, d}, null);
    OverlayRenderer renderer = new OverlayRenderer(new OverlayItem[] {label});

    long[] points = renderer.getPoints(label, ZOOM);
    assertArrayEquals(new long[] {
        OverlayRenderer.packPoint(a.getX(ZOOM), a.getY(ZOOM)),
        OverlayRenderer.packPoint(c.getX(ZOOM), c.getY(ZOOM)),
        OverlayRenderer.packPoint(d.getX(ZOOM), d.getY(ZOOM))}, points);
    assertNull(renderer.getPoints(new Label(new GeoPoint[] {a}, null), ZOOM));
  }

  @Test
  public void farEndsArePulledToTheLimitAlongTheLine() {
    int[] result = new int[2];
    OverlayRenderer.clipSegment(8000, 1000, 0, 0, result);
    assertArrayEquals(new int[] {4000, 500}, result);
    OverlayRenderer.clipSegment(100, -9000, 100, 0, result);
    assertArrayEquals(new int[] {100, -4000}, result);
  }

  @Test
  public void packedPointsKeepTheSignOfBothCoordinates() {
    long packed = OverlayRenderer.packPoint(1, -1);
    assertEquals(0x00000001FFFFFFFFL, packed);
    assertEquals(1, OverlayRenderer.unpackX(packed));
    assertEquals(-1, OverlayRenderer.unpackY(packed));
    assertEquals(-7, OverlayRenderer.unpackX(OverlayRenderer.packPoint(-7, 3)));
  }

  @Test
  public void rejectsMissingItems() {
    OverlayItem[][] bad = {null, {}, {new Marker(at(0, 0), 1), null}};
    for (OverlayItem[] items : bad) {
      try {
        new OverlayRenderer(items);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
