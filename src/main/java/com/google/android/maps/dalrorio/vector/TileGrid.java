package com.google.android.maps.dalrorio.vector;

/**
 * Covers a camera's view with tiles of one level, each shown at up to 256 pixels: the grid of the
 * layer overlay's marker tiles.
 */
public class TileGrid extends TileFactory.Generator {

  public TileGrid() {
    super(256, false, null, 0);
  }
}
