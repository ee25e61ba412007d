/*
 * Sends autocomplete requests to the server through QueryScheduler, which spaces them delayMillis
 * apart. onQueryChanged replaces activeQuery under the provider's lock, which the scheduler also
 * takes, so each run sends only the newest waiting text. For example, typing "a", "ab" and "abc"
 * within 100 ms sends "a" at once and "abc" after the delay, and never "ab".
 */
package suggest;

import java.util.LinkedList;

/**
 * Handles Autocomplete suggestions from the Maps Server.
 */
public class SearchQueryProvider extends QueryProvider {
  final Suggestion request;
  final LinkedList queue;
  long delayMillis = 100L;
  private final QueryScheduler scheduler;
  volatile int concurrency;
  RemoteSuggestRequest activeQuery;

  public SearchQueryProvider(Suggestion request) {
    this.request = request;
    this.scheduler = new QueryScheduler(this);
    queue = new LinkedList();
    concurrency = 0;
  }

  public void setConcurrency(int queueSize) {
    this.concurrency = queueSize;
  }

  @Override
  public synchronized boolean isReady() {
    // Stays false while any sent request remains in queue or a newer one waits to be sent.
    return super.isReady() && (queue.size() == 0) && (activeQuery == null);
  }

  /**
   * Returns the identifier for this provider.
   */
  @Override
  public int getId() {
    return 1;
  }

  /**
   * Fetches autocompletions from the server.
   */
  @Override
  public void onQueryChanged(String input) {
    ready = true;
    SuggestManager suggest = SuggestManager.getInstance();

    synchronized (this) {
      activeQuery = new RemoteSuggestRequest(this, input, suggest.getLogBuffer(),
          suggest.getSearchParams(), 0);
    }
    scheduler.schedule();
    if (!isUnavailable(input)) {
      SuggestionList noResults = new SuggestionList(input);
      scheduleDelivery(noResults);
    }
  }

  @Override
  public String getName() {
    return "r";
  }

  // select the concurrency of the request queue based on the queue type
  public int selectConcurrency(int queueType) {
    // Queue type 3 allows two concurrent requests; every other type allows one.
    return (queueType == 3) ? 2 : 1;
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[] {2, 1};
  }
}
