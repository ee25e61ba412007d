package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import map.MapHost;

import model.LayerSource;

import org.junit.Test;

public class ResultCollectorTest {

  private static LayerSource tile(final MapHost host) {
    return new LayerSource() {
      @Override
      public MapHost getHost() {
        return host;
      }

      @Override
      public boolean exceedsLimit() {
        return false;
      }
    };
  }

  @Test
  public void collectsLoadedTilesAndWaitsForEveryAnswer() throws InterruptedException {
    MapHost host = new MapHost(3, 1, 2);
    LayerSource loaded = tile(host);
    ResultCollector collector = new ResultCollector(3);
    collector.onTileLoaded(host, 0, loaded);
    // Status 3 is not an answer: the collector keeps waiting.
    collector.onTileLoaded(host, 3, tile(host));
    collector.onTileLoaded(host, 2, null);
    assertFalse(collector.awaitWithTimeout(10));
    collector.onTileLoaded(host, 1, null);
    assertTrue(collector.awaitWithTimeout(10));
    // Only content delivered with status 0 is kept.
    assertEquals(1, collector.getResults().size());
    assertSame(loaded, collector.getResults().get(0));
  }
}
