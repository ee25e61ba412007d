package indoor.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import map.MapHost;
import model.EmptyLayerSource;
import model.LayerSource;
import org.junit.Test;

/** The memory cache of tiles and the marker of coordinates known to hold nothing. */
public class MemoryTileCacheTest {
  private final MapHost coords = new MapHost(10, 1, 2);

  @Test
  public void emptyMarkerCountsAsPresentAndIsHeldStrongly() {
    MemoryTileCache cache = new MemoryTileCache(4);
    cache.putEmpty(coords);

    assertTrue(cache.contains(coords));
    assertTrue(cache.isEmptyTile(cache.get(coords)));
    assertFalse(cache.isEmptyTile(new EmptyLayerSource()));
    assertSame(MemoryTileCache.emptyTile, new SoftTileRef(MemoryTileCache.emptyTile).strongTile);
  }

  @Test
  public void tileWithDataIsHeldSoftlyAndGoneAfterClear() {
    MemoryTileCache cache = new MemoryTileCache(4);
    LayerSource tile = new LayerSource() {
      @Override public MapHost getHost() { return coords; }
      @Override public boolean exceedsLimit() { return false; }
    };
    cache.put(coords, tile);

    assertSame(tile, cache.get(coords));
    assertNull(new SoftTileRef(tile).strongTile);
    assertTrue(cache.clear());
    assertFalse(cache.contains(coords));
  }
}
