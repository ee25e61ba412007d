package indoor.tiles;

/**
 * Tile store that creates {@link Callback} instances for loading tiles.
 */
public interface TileLoaderFactory extends TileStore {
  /**
   * Return a load object for the given map region.
   */
  public Callback createLoader(
      map.MapHost coords, TileListener listener, tiles.RequestPriority priority,
      boolean allowNetworkFetch);

  /**
   * Returns the last-modified value recorded by this factory.
   */
  public long getLastModified();
}
