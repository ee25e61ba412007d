package indoor.tiles;

import model.LayerSource;
import map.MapHost;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Collects (possibly asynchronous) results of tile requests.
 *
 * {@link LayerSource}s are collected and may be fetched using {@link #getResults()}.
 * {@link #await()} and {@link #awaitWithTimeout(long)} block the client until the expected
 * number of callbacks have been received.
 */
public class ResultCollector implements TileListener {
  private ArrayList results;
  private CountDownLatch latch;
  private int loadedCount;
  private int failedCount;

  /**
   * Constructs a ResultCollector that waits for <code>expectedCount</code> callbacks.
   */
  public ResultCollector(int expectedCount) {
    results = new ArrayList(expectedCount);
    latch = new CountDownLatch(expectedCount);
    loadedCount = failedCount = 0;
  }

  /**
   * {@inheritDoc}
   *
   * Content delivered with status 0 is collected and may be fetched using {@link #getResults()}.
   * Every call with a status other than 3 releases one expected result.
   */
  @Override
  public void onTileLoaded(MapHost coords, int error, LayerSource content) {
    if (error != 3) {
      if (error == 0) {
        results.add(content);
      } else if (error == 1) {
        loadedCount++;
      } else if (error == 2) {
        failedCount++;
      }
      latch.countDown();
    }
  }

  /**
   * Exposes the internal results array.
   *
   * @return results collected so far.
   */
  public ArrayList getResults() {
    return results;
  }

  /**
   * Blocks until the expected number of results have been received. If they
   * have already been received, this method will return immediately.
   *
   * @throws InterruptedException if another thread interrupted this one.
   */
  public void await() throws InterruptedException {
    latch.await();
  }

  /**
   * Identical to {@link #await()}, except this method has a maximum timeout after
   * which it will return control to the client code.
   *
   * @param millis maximum time to wait in milliseconds
   * @return <code>true</code> if the results were received
   *
   * @throws InterruptedException if another thread interrupted this one
   */
  public boolean awaitWithTimeout(long millis) throws InterruptedException {
    return latch.await(millis, TimeUnit.MILLISECONDS);
  }
}
