package indoor.tiles;

/**
 * Basic functionality of a tile cache: store, look up and clear tiles.
 */

public interface TileCache {
  /**
   * Put a tile into the cache.
   */
  void put(map.MapHost coords, model.LayerSource tile);
  
  /**
   * @return true if the cache was successfully cleared
   */
  boolean clear();
  
  /**
   * @return whether tiles for the given coordinates are present.
   */
  boolean contains(map.MapHost coords);

  /** @return the tile associated with the given coordinates. */
  model.LayerSource get(map.MapHost coords);

  /**
   * @param tile
   * @return whether the argument tile represents an
   * explicit "empty" flag.
   */
  boolean isEmptyTile(model.LayerSource tile);
  
  /**
   * Put the empty-tile constant into the cache.
   */  
  public void putEmpty(map.MapHost coords);
}
