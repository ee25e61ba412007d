/*
 * Receives a ResourceCacheEntry once its data has loaded.
 */
package indoor.tiles;

public interface CacheEntryListener {
  public void onEntryLoaded(ResourceCacheEntry entry);
}
