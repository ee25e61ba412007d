package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import geo.Polyline;
import java.util.Arrays;
import java.util.HashSet;
import map.MapHost;
import mapmodel.FeatureIterator;
import mapmodel.GeoPoint;
import mapmodel.LabelStyle;
import mapmodel.MapContext;
import model.LabelFeature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tiledata.LabelCollection;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TileLayerTest {

  private static LabelStyle style(final float width, final int... colors) {
    return new LabelStyle() {
      @Override public int getStrokeCount() { return colors.length; }
      @Override public Stroke getStroke(final int index) {
        return new Stroke() {
          @Override public float getWidth() { return width; }
          @Override public int getColor() { return colors[index]; }
          @Override public boolean isBridge() { return false; }
          @Override public boolean isTunnel() { return false; }
        };
      }
    };
  }

  private static LabelFeature line(final LabelStyle style, final boolean tunnel,
      final boolean roadStyle, final int[] names, GeoPoint... points) {
    final Polyline polyline = Polyline.fromPoints(points);
    return new LabelFeature() {
      @Override public Polyline getPolyline() { return polyline; }
      @Override public LabelStyle getStyle() { return style; }
      @Override public boolean isClockwise() { return false; }
      @Override public boolean hasOutline() { return tunnel; }
      @Override public boolean isDirty() { return false; }
      @Override public boolean hasRoadStyle() { return roadStyle; }
      @Override public boolean isBridge() { return false; }
      @Override public int getMemorySize() { return 100; }
      @Override public int[] getEntityIndices() { return names; }
      @Override public int getType() { return 2; }
      @Override public int getRank() { return 0; }
    };
  }

  /** A base tile's features as the renderers iterate them. */
  static FeatureIterator features(final MapHost host, final MapContext... features) {
    return new FeatureIterator(new LabelCollection() {
      @Override public Material getTileType() { return Material.BASE; }
      @Override public int getFeatureCount() { return features.length; }
      @Override public tiledata.MapContext getFeature(int index) { return features[index]; }
      @Override public boolean isPartial() { return false; }
      @Override public MapHost getHost() { return host; }
      @Override public boolean exceedsLimit() { return false; }
    });
  }

  @Test
  public void createTakesTheLeadingLinesWithTheirStylesAndStopsAtTheFirstOtherFeature() {
    MapHost host = new MapHost(15, 16400, 16200);
    GeoPoint c = host.getCenter();
    GeoPoint east = new GeoPoint(c.getX() + 800, c.getY());
    GeoPoint north = new GeoPoint(c.getX() + 800, c.getY() + 600);
    // A tunnel at zoom 15 also fills the tunnel buffers; the fixed-size line buffers would throw
    // in a test build if the first pass had sized them short.
    MapContext road = line(style(4f, 0xffffffff, 0xff888888), true, false, new int[] {0},
        c, east, north);
    MapContext path = line(style(2f, 0xff00ff00), false, false, new int[] {2, 7, -1}, c, north);
    MapContext area = new MapContext() {
      @Override public int[] getEntityIndices() { return new int[] {1}; }
      @Override public int getType() { return 8; }
      @Override public int getRank() { return 0; }
    };
    FeatureIterator it = features(host, road, path, area);

    TileLayer tile = TileLayer.create(host, new String[] {"road", "area", "path"}, it,
        null, null, null, null);

    assertTrue(tile.hasVertices());
    assertEquals(new HashSet(Arrays.asList("road", "path")), tile.getKeys());
    assertSame(area, it.peek());
  }

  @Test
  public void aNewStrokeWidthReplacesTheTunnelCoordinatesInsteadOfAddingToThem() {
    MapHost host = new MapHost(15, 16400, 16200);
    GeoPoint c = host.getCenter();
    MapContext tunnel = line(style(4f, 0xff888888), true, false, new int[] {0},
        c, new GeoPoint(c.getX() + 800, c.getY()), new GeoPoint(c.getX() + 800, c.getY() + 600));
    TileLayer tile = TileLayer.create(host, new String[] {"tunnel"}, features(host, tunnel),
        null, null, null, null);

    tile.updateFade(null, 4096f);
    int heap = tile.count();
    tile.updateFade(null, 2896f);
    tile.updateFade(null, 2048f);
    assertEquals(heap, tile.count());
  }

  @Test
  public void theBatchTakesAFirstLineOfAnySizeAndStopsWhereTheNextOverflows() {
    TileInfo info = new TileInfo();
    BatchStats stats = new BatchStats();
    GeoPoint[] many = new GeoPoint[4200];
    for (int i = 0; i < many.length; i++) {
      many[i] = new GeoPoint(i * 10, (i % 2) * 10);
    }
    LabelFeature big = line(style(4f, 0xff000000), false, false, new int[0], many);
    TileLayer.readTileInfo(big, info);
    assertTrue(TileLayer.accumulateStats(15, big, info, stats));
    assertEquals(4 * 4199, stats.vertexTotal);
    assertEquals(6 * 4199, stats.indexTotal);

    LabelFeature small = line(style(4f, 0xff000000), false, false, new int[0],
        new GeoPoint(0, 0), new GeoPoint(10, 0), new GeoPoint(20, 5));
    TileLayer.readTileInfo(small, info);
    assertFalse(TileLayer.accumulateStats(15, small, info, stats));
    assertEquals(4 * 4199, stats.vertexTotal);

    // A line that is not drawn is consumed without counting.
    LabelFeature unseen = line(style(0f, 0xff000000), false, false, new int[0],
        new GeoPoint(0, 0), new GeoPoint(10, 0));
    TileLayer.readTileInfo(unseen, info);
    assertTrue(TileLayer.accumulateStats(15, unseen, info, stats));
    assertEquals(4 * 4199, stats.vertexTotal);
  }

  @Test
  public void theStyleGivesTheColorsAndWhetherALineIsDrawn() {
    TileInfo info = new TileInfo();
    GeoPoint a = new GeoPoint(0, 0);
    GeoPoint b = new GeoPoint(100, 0);

    TileLayer.readTileInfo(line(style(3f, 0xff111111, 0xff222222), false, false, null, a, b),
        info);
    assertEquals(0xff111111, info.innerColor);
    assertEquals(0xff222222, info.outerColor);
    assertEquals(3f, info.width, 0);
    assertTrue(info.drawable);

    TileLayer.readTileInfo(line(style(3f, 0xff333333), false, false, null, a, b), info);
    assertEquals(0, info.innerColor);
    assertEquals(0xff333333, info.outerColor);

    // Without colors only a road style draws the line; a single point never does.
    TileLayer.readTileInfo(line(style(3f, 0, 0), false, false, null, a, b), info);
    assertFalse(info.drawable);
    TileLayer.readTileInfo(line(style(3f, 0, 0), false, true, null, a, b), info);
    assertTrue(info.drawable);
    TileLayer.readTileInfo(line(style(3f, 0xff333333), false, false, null, a), info);
    assertFalse(info.drawable);
  }

  @Test
  public void renderFlagsFollowModeAndZoom() {
    CameraPosition at16 = new CameraPosition(new GeoPoint(0, 0), 16f, 0f, 0f, 0f);
    CameraPosition at18 = new CameraPosition(new GeoPoint(0, 0), 18f, 0f, 0f, 0f);
    MapCamera zoom16 = new MapCamera(at16, 400, 300, 1f);
    MapCamera zoom18 = new MapCamera(at18, 400, 300, 1f);
    assertEquals(0x74, TileLayer.getRenderFlags(zoom16, MapMode.NORMAL));
    assertEquals(0x60, TileLayer.getRenderFlags(zoom16, MapMode.NIGHT));
    assertEquals(32, TileLayer.getRenderFlags(zoom16, MapMode.HYBRID));
    assertEquals(0, TileLayer.getRenderFlags(zoom18, MapMode.HYBRID));
  }
}
