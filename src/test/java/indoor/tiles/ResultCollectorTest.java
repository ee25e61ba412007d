package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import map.MapHost;

import org.junit.Test;

public class ResultCollectorTest {

  @Test
  public void collectsLoadedTilesAndWaitsForEveryAnswer() throws InterruptedException {
    MapHost host = new MapHost(3, 1, 2);
    ResultCollector collector = new ResultCollector(3);
    collector.onTileLoaded(host, 0, null);
    // Status 3 is not an answer: the collector keeps waiting.
    collector.onTileLoaded(host, 3, null);
    collector.onTileLoaded(host, 2, null);
    assertFalse(collector.awaitWithTimeout(10));
    collector.onTileLoaded(host, 1, null);
    assertTrue(collector.awaitWithTimeout(10));
    // Only what arrives with status 0 is kept.
    assertEquals(1, collector.getResults().size());
    assertNull(collector.getResults().get(0));
  }
}
