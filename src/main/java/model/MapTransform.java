package model;

import map.MapHost;

/**
 * A mapping of tile coordinates onto other tile coordinates, such as from one tile grid onto
 * another.
 */
public interface MapTransform {

  /** The tile that the tile at zoom, x, y maps onto. */
  MapHost apply(int zoom, int x, int y);
}
