package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import map.MapHost;
import mapmodel.GeoPoint;

import org.junit.Test;

/** The tiles visited along a segment of a route, at zoom 14. */
public class SegmentStepperTest {

  /** Side of a zoom 14 tile in model units. */
  private static final int TILE = 1 << 16;

  private static List<MapHost> walk(SegmentStepper stepper) {
    List<MapHost> tiles = new ArrayList<MapHost>();
    for (MapHost tile = stepper.next(); tile != null; tile = stepper.next()) {
      tiles.add(tile);
    }
    return tiles;
  }

  @Test
  public void horizontalSegmentVisitsEachTileItCrossesOnce() {
    // From the middle of the tile just south-east of the model origin, three tiles east.
    GeoPoint start = new GeoPoint(TILE / 2, -TILE / 2);
    GeoPoint end = new GeoPoint(TILE / 2 + 3 * TILE, -TILE / 2);

    List<MapHost> tiles = walk(new SegmentStepper(start, end, 14, 1));

    assertEquals(4, tiles.size());
    for (int i = 0; i < 4; i++) {
      assertEquals(new MapHost(14, 8192 + i, 8192), tiles.get(i));
    }
  }

  @Test
  public void marginAddsTheRowsNorthAndSouthOfEachStep() {
    GeoPoint target = new GeoPoint(TILE / 2, -TILE / 2);

    List<MapHost> tiles = walk(SegmentStepper.createAround(target, 14, TILE));

    // Three steps from one tile west to one tile east, each with the rows north, on and south
    // of the line.
    assertEquals(9, tiles.size());
    assertEquals(new MapHost(14, 8191, 8191), tiles.get(0));
    assertEquals(new MapHost(14, 8191, 8192), tiles.get(1));
    assertEquals(new MapHost(14, 8191, 8193), tiles.get(2));
    assertEquals(new MapHost(14, 8193, 8193), tiles.get(8));
  }

  @Test
  public void segmentInsideOneTileVisitsOnlyThatTile() {
    GeoPoint start = new GeoPoint(10, -10);
    GeoPoint end = new GeoPoint(20, -20);

    SegmentStepper stepper = new SegmentStepper(start, end, 14, 1);

    assertEquals(new MapHost(14, 8192, 8192), stepper.next());
    assertNull(stepper.next());
  }
}
