package com.google.android.maps.dalrorio.vector;

import geo.ViewBounds;
import map.MapHost;

import java.util.HashSet;
import java.util.Set;

/**
 * The tiles known to hold no data for a layer. The tile manager adds a tile when its load comes
 * back empty, and the generators skip such tiles. Each change raises the revision, so layers and
 * managers can tell that their selection is stale.
 */
public class TileFilter {
  private final Set emptyTiles = new HashSet();
  private long revision = 0;

  /** Marks a tile as holding no data. */
  public synchronized void exclude(MapHost tile) {
    if (emptyTiles.add(tile)) {
      revision++;
    }
  }

  /** True unless the tile, or a coarser tile holding it, is known to be empty. */
  public synchronized boolean accepts(MapHost tile) {
    int zoom = tile.getZoom();
    int x = tile.getX();
    int y = tile.getY();
    for (; zoom >= 0; zoom--, x >>= 1, y >>= 1) {
      if (emptyTiles.contains(new MapHost(zoom, x, y))) {
        return false;
      }
    }
    return true;
  }

  /** True unless the bounds lie wholly inside a tile known to be empty. */
  public synchronized boolean accepts(ViewBounds bounds) {
    for (MapHost tile : (Set<MapHost>) emptyTiles) {
      if (tile.getBounds().contains(bounds.getBounds())) {
        return false;
      }
    }
    return true;
  }

  public synchronized long getRevision() {
    return revision;
  }
}
