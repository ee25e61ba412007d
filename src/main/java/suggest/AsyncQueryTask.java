/*
 * Looks up places for one query on the task thread, releases the provider's pending count and then
 * delivers the list.
 */
package suggest;

import log.Logger;

import task.RequestCallback;
import task.TaskRunner;

// Runs a provider's query in a background task and delivers the results.
class AsyncQueryTask extends TaskRunner {
  final AsyncQueryProvider owner;
  final String query;
  final boolean wantsCache;
  final boolean wantsLive;

  AsyncQueryTask(AsyncQueryProvider owner, RequestCallback delegate, String query,
      boolean wantsCache, boolean wantsLive) {
    super(delegate);
    this.owner = owner;
    this.query = query;
    this.wantsCache = wantsCache;
    this.wantsLive = wantsLive;
  }

  @Override
  public void execute() {
    boolean ran = false;
    try {
      SuggestionList results = owner.queryPlaces(query);
      // The ran flag is set right after this decrement, so a failure during delivery cannot
      // decrement a second time in the catch block.
      owner.pendingQueries.decrementAndGet();
      ran = true;
      // A cache lookup is delivered at once as cached; otherwise a live lookup goes through the
      // provider's delayed delivery.
      if (wantsCache) {
        owner.deliver(results, true);
      } else if (wantsLive) {
        owner.scheduleDelivery(results);
      }
    } catch (Exception e) {
      Logger.logException("BaseQueryInSeparateThreadProvider", e);
      if (!ran) {
        owner.pendingQueries.decrementAndGet();
      }
    }
  }
}
