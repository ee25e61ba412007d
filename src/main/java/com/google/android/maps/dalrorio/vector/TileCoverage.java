package com.google.android.maps.dalrorio.vector;

import java.util.HashSet;
import java.util.List;

/**
 * The tiles of a grid that a camera's view covers.
 */
public class TileCoverage {

  private final TileGrid grid;

  public TileCoverage(TileGrid grid) {
    this.grid = grid;
  }

  /** The tiles in view for the camera. */
  public List getVisibleTiles(MapCamera camera) {
    return grid.selectTiles(camera);
  }

  /** Whether the two lists hold different sets of tiles; the order does not count. */
  public static boolean differs(List a, List b) {
    return !new HashSet(a).equals(new HashSet(b));
  }
}
