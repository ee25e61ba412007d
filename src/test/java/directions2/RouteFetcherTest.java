package directions2;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RouteFetcherTest {

  @Test
  public void theSharedFetcherLastsUntilItsLastReferenceIsReleased() {
    RouteFetcher first = RouteFetcher.getInstance(null);
    assertSame(first, RouteFetcher.getInstance(null));
    first.release();
    assertSame(first, RouteFetcher.getInstance(null));
    first.release();
    first.release();
    assertNotSame(first, RouteFetcher.getInstance(null));
  }
}
