package app.places;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The background details fetcher checks the stores only when a check was asked for, and never
 * while detail requests are still out.
 */
public class PlaceDetailsFetcherTest {

  @Test
  public void storeChangesAskForACheck() {
    PlaceDetailsFetcher fetcher = new PlaceDetailsFetcher(null, null, null);
    fetcher.setPreferBackground(false);
    assertFalse(fetcher.checkPending);
    // A cleared store reports a null id.
    fetcher.deleteItem(null);
    assertTrue(fetcher.checkPending);
  }

  @Test
  public void noCheckWhileRequestsAreOut() {
    PlaceDetailsFetcher fetcher = new PlaceDetailsFetcher(null, null, null);
    fetcher.setPreferBackground(true);
    fetcher.pendingIds.add("cid1");

    new FetchCheckTask(fetcher, null).execute();
    // The request to check is kept for the run after the answers are in.
    assertTrue(fetcher.checkPending);
    assertTrue(fetcher.firstCheck);
  }
}
