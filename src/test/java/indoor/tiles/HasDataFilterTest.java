package indoor.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import map.MapHost;
import org.junit.Test;
import vector.LocationStatusEvent;

public class HasDataFilterTest {

  @Test
  public void acceptsOnlyTilesKnownToHoldData() {
    TileFilter filter = new HasDataFilter();
    MapHost tile = new MapHost(12, 2051, 1362);
    assertFalse(filter.accept(tile, null));

    LocationStatusEvent.record(tile.getKey(), 1000L);
    assertTrue(filter.accept(new MapHost(12, 2051, 1362), null));
  }

  @Test
  public void tilesOfOtherLevelsOrPlacesAreNotTakenForARecordedOne() {
    TileFilter filter = new HasDataFilter();
    LocationStatusEvent.record(new MapHost(3, 5, 2).getKey(), 1000L);

    // Same x and y one level deeper, and swapped x and y, are other tiles.
    assertFalse(filter.accept(new MapHost(4, 5, 2), null));
    assertFalse(filter.accept(new MapHost(3, 2, 5), null));
    // The parent holds the tile's column bits shifted: it must not collide either.
    assertFalse(filter.accept(new MapHost(2, 2, 1), null));
  }
}
