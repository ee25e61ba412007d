package model;

import map.MapHost;

/**
 * The data of one map tile, as a tile store serves it and hands it to tile listeners.
 */
public interface LayerSource {

  /** The coordinates of the tile. */
  MapHost getHost();

  /** True when the tile holds more than the map can show of it, so some of it was left out. */
  boolean exceedsLimit();
}
