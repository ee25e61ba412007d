package indoor.tiles;

public interface CacheEntryListener {
  public void onEntryLoaded(CacheEntry2 entry);
}
