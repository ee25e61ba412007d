package indoor.tiles;

/**
 * Implementation of {@link TileCache} that maintains a memory-bound
 * LRU cache. Values are wrapped in {@link SoftTileRef} objects.
 */
public class MemoryTileCache implements TileCache {

  /**
   * isEmptyTile compares by identity, so only this shared instance counts as empty.
   */
  protected static final model.LayerSource emptyTile = new model.EmptyLayerSource();

  protected final app.core.LinkedLruMap cache;

  public MemoryTileCache(int maxSize) {
    cache = new app.core.LinkedLruMap(maxSize);
  }

  /**
   * Put a tile into the cache. The value is wrapped up in a
   * {@link SoftTileRef} object before being inserted into the
   * underlying map.
   */
  @Override
  public void put(map.MapHost coords, model.LayerSource tile) {
    // All access locks the map itself, so callers may use any thread.
    synchronized (cache) {
      cache.put(coords, new SoftTileRef(tile));
    }
  }

  /**
   * Put the empty-tile constant into the cache.
   */  
  @Override
  public void putEmpty(map.MapHost coords) {
    put(coords, emptyTile);
  }

  /**
   * Test whether the cache maps the coordinates to a tile (even an empty one).
   * 
   * @see #get(map.MapHost)
   */
  @Override
  public boolean contains(map.MapHost coords) {
    // The empty marker counts as present. Only entries that are absent or garbage-collected give
    // false.
    return get(coords) != null;
  }

  /** 
   * Returns the cached tile, or null.
   */  
  @Override
  public model.LayerSource get(map.MapHost coords) {
    synchronized (cache) {
      SoftTileRef ref = (SoftTileRef) cache.remove(coords);
      model.LayerSource tile = null;
      if (ref != null) {
        tile = ref.getTile();
        if (tile == null) {
          // Remove stale soft references for which
          // the referent has been GC'ed.
          cache.removeKey(coords);
        }
      }
      return tile;
    }
  }

  @Override
  public boolean clear() {
    synchronized (cache) {
      cache.clear();
      return true;
    }
  }

  /**
   * Returns whether the argument tile is the empty-tile constant.
   */
  @Override
  public boolean isEmptyTile(model.LayerSource tile) {
    return tile == emptyTile;
  }
  
}
