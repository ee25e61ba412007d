package com.google.googlenav.prefetch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import geo.GeoPoint;

import map.MapHost;

import org.junit.Test;

/**
 * The tiles of an offline area, handed out level by level, and the area as it is saved.
 */
public class TileQueueTest {
  // Corners given bottom-right first; the queue sorts them.
  private final TileQueue queue =
      new TileQueue(new GeoPoint(37700000, -122300000), new GeoPoint(37800000, -122500000));

  @Test
  public void handsOutEveryTileOnceFromTheStartLevelUp() {
    int total = queue.pendingCount();
    assertEquals(total, queue.totalCount());
    MapHost first = queue.next();
    assertEquals(5, first.getZoom());
    assertEquals(total - 1, queue.pendingCount());
    int count = 1;
    int lastZoom = 5;
    for (MapHost tile = queue.next(); tile != null; tile = queue.next()) {
      // Levels never go back down.
      assertEquals(true, tile.getZoom() >= lastZoom);
      lastZoom = tile.getZoom();
      count++;
    }
    assertEquals(total, count);
    assertEquals(14, lastZoom);
    assertEquals(0, queue.pendingCount());
    assertEquals(total, queue.getProgress());
    assertNull(queue.next());
  }

  @Test
  public void setZoomLevelRestartsAtThatLevel() {
    queue.setZoomLevel(14);
    int atFourteen = queue.pendingCount();
    MapHost tile = queue.next();
    assertEquals(14, tile.getZoom());
    assertEquals(atFourteen - 1, queue.pendingCount());
    // At level 14 a 0.2 by 0.1 degree area spans several tiles each way.
    assertEquals(true, atFourteen > 4);
  }

  @Test
  public void savedAreaReadsBackAsTheSameRectangle() {
    TileQueue read = TileQueue.fromProtoBuf(queue.getData());
    assertEquals(queue, read);
    assertEquals(new GeoPoint(37800000, -122500000), read.getTopLeft());
    assertEquals(100000, read.getSpanLat());
    assertEquals(200000, read.getSpanLng());
    assertEquals(new GeoPoint(37750000, -122400000), read.getCenter());
  }

  @Test
  public void anOfflineAreaRestartsItAtItsFirstTile() {
    int total = queue.pendingCount();
    queue.setZoomLevel(14);
    queue.next();
    queue.unsupported();
    assertEquals(total, queue.pendingCount());
    assertEquals(0, queue.getProgress());
    assertEquals(5, queue.next().getZoom());
  }
}
