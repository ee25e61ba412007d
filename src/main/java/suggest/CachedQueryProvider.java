package suggest;

/**
 * Base class for providers that load their results on the calling thread.
 */
public abstract class CachedQueryProvider extends QueryProvider {

  @Override
  public void onQueryChanged(String query) {
    boolean wantsCache = shouldQueryCache(query);
    boolean wantsLive = shouldQueryLive(query);
    if (wantsCache || wantsLive) {
      // Results load on the calling thread, and ready is set only after they have loaded.
      SuggestionList suggestions = loadResults(query);
      ready = true;
      // The cache path delivers at once; otherwise delivery waits for scheduleDelivery's delay.
      if (wantsCache) {
        deliver(suggestions, false);
      } else if (wantsLive) {
        scheduleDelivery(suggestions);
      }
    } else {
      ready = true;
    }
  }

  /**
   * Generates a SuggestionList for the query. Implemented in subclasses.
   */
  protected abstract SuggestionList loadResults(String query);
}
