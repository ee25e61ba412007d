package indoor.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.Material;

import map.MapHost;
import org.junit.Test;
import tiledata.LabelCollection;
import tiledata.MapContext;

public class MinLevelFilterTest {

  /** A tile whose features have the given types. */
  private static LabelCollection tileOf(final int... types) {
    return new LabelCollection() {
      public Material getTileType() { return null; }
      public int getFeatureCount() { return types.length; }
      public MapContext getFeature(final int index) {
        return new MapContext() {
          public int getType() { return types[index]; }
          public int getRank() { return 0; }
        };
      }
      public boolean isPartial() { return false; }
      public MapHost getHost() { return null; }
      public boolean exceedsLimit() { return false; }
    };
  }

  @Test
  public void rejectsTilesBelowTheMinimumLevel() {
    TileFilter filter = new MinLevelFilter(10, false);
    assertFalse(filter.accept(new MapHost(9, 0, 0), tileOf(7)));
    assertTrue(filter.accept(new MapHost(10, 0, 0), tileOf()));
  }

  @Test
  public void requiredFeatureMustBeALabel() {
    TileFilter filter = new MinLevelFilter(10, true);
    assertTrue(filter.accept(new MapHost(12, 0, 0), null));
    assertTrue(filter.accept(new MapHost(12, 0, 0), tileOf(2, 8, 7)));
    assertFalse(filter.accept(new MapHost(12, 0, 0), tileOf(2, 8, 11)));
  }
}
