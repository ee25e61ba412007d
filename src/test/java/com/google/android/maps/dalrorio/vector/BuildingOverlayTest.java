package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import map.MapHost;
import mapmodel.BuildingFeature;
import mapmodel.FeatureIterator;
import mapmodel.FeatureStyle;
import mapmodel.Footprint;
import mapmodel.GeoPoint;
import mapmodel.MapContext;
import model.Callback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildingOverlayTest {

  private static final FeatureStyle GREY = new FeatureStyle() {
    @Override public int getColorCount() { return 1; }
    @Override public int getColor(int i) { return 0xff808080; }
  };

  /**
   * A square of two triangles with walls on its four outer sides; the shared diagonal (side 2 of
   * the first triangle, side 0 of the second) gets none.
   */
  private static BuildingFeature square(GeoPoint c, final int height, final boolean hidden,
      final int[] names) {
    int x = c.getX();
    int y = c.getY();
    final Footprint footprint = new Footprint(new int[] {
        x, y, 0, x + 100, y, 0, x + 100, y + 100, 0,
        x, y, 0, x + 100, y + 100, 0, x, y + 100, 0});
    return new BuildingFeature() {
      @Override public Callback getId() { return Callback.DEFAULT; }
      @Override public Footprint getFootprint() { return footprint; }
      @Override public int getSegmentCount() { return 4; }
      @Override public boolean isHidden() { return hidden; }
      @Override public FeatureStyle getStyle() { return GREY; }
      @Override public int getHeight() { return height; }
      @Override public int getOutlineWidth() { return 0; }
      @Override public boolean hasEdgeFlag(int j, int k) { return j == 0 ? k != 2 : k != 0; }
      @Override public int[] getEntityIndices() { return names; }
      @Override public int getType() { return 11; }
      @Override public int getRank() { return 0; }
    };
  }

  @Test
  public void createTakesTheLeadingBuildingsAndTheNamesOfHiddenOnesToo() {
    MapHost host = new MapHost(16, 32800, 32400);
    GeoPoint c = host.getCenter();
    MapContext low = square(c, 10, false, new int[] {0});
    MapContext hidden = square(new GeoPoint(c.getX() + 200, c.getY()), 30, true, new int[] {1});
    MapContext tall = square(new GeoPoint(c.getX(), c.getY() + 200), 50, false, new int[] {2, 9});
    MapContext road = new MapContext() {
      @Override public int[] getEntityIndices() { return new int[] {3}; }
      @Override public int getType() { return 2; }
      @Override public int getRank() { return 0; }
    };
    FeatureIterator it = TileLayerTest.features(host, low, hidden, tall, road);

    // The vertex buffer holds exactly the budget; adding more would throw in a test build.
    BuildingOverlay overlay = BuildingOverlay.create(host,
        new String[] {"low", "hidden", "tall", "road"}, it);

    assertEquals(new HashSet(Arrays.asList("low", "hidden", "tall")), overlay.getKeys());
    assertSame(road, it.peek());
  }

  @Test
  public void theBudgetTakesAFirstBuildingOfAnySizeAndStopsAtTheVertexLimit() {
    BuildingBudget budget = new BuildingBudget();
    BuildingFeature square = square(new GeoPoint(0, 0), 10, false, new int[0]);
    assertTrue(BuildingOverlay.reserveBudget(square, budget));
    assertEquals(22, budget.vertexCount);
    assertEquals(6, budget.indexCount);
    assertEquals(24, budget.vertexBytes);
    assertEquals(8, budget.indexBytes);

    budget = new BuildingBudget();
    BuildingFeature huge = new BuildingFeature() {
      @Override public Callback getId() { return Callback.DEFAULT; }
      @Override public Footprint getFootprint() { return new Footprint(new int[9 * 6000]); }
      @Override public int getSegmentCount() { return 0; }
      @Override public boolean isHidden() { return false; }
      @Override public FeatureStyle getStyle() { return GREY; }
      @Override public int getHeight() { return 1; }
      @Override public int getOutlineWidth() { return 0; }
      @Override public boolean hasEdgeFlag(int j, int k) { return false; }
      @Override public int[] getEntityIndices() { return new int[0]; }
      @Override public int getType() { return 11; }
      @Override public int getRank() { return 0; }
    };
    assertTrue(BuildingOverlay.reserveBudget(huge, budget));
    assertEquals(18000, budget.vertexCount);
    assertFalse(BuildingOverlay.reserveBudget(square, budget));
    assertEquals(18000, budget.vertexCount);
  }
}
