package indoor.tiles;

import map.MapHost;

/**
 * Listeners that receive notifications about changes to the {@link TileStore}.
 */
public interface TileStoreListener {
  /**
   * Triggered when a tile has changed.
   *
   * @param tileStore {@link TileStore} to which data was added
   * @param tc tile that has changed status
   */
  void onTileChanged(TileStore tileStore, MapHost tc);

  /**
   * Called after the state of the store has changed.
   *
   * @param tileStore {@link TileStore} whose state changed
   */
  void onStoreChanged(TileStore tileStore);
}
