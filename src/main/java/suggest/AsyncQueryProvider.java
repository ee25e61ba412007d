/*
 * Runs each query's lookup on an executor through an AsyncQueryTask, counting the lookups in
 * flight so that readiness waits for them.
 */
package suggest;

import com.google.googlenav.ExecutorProvider;

import java.util.concurrent.atomic.AtomicInteger;

// Abstract base class for asynchronous autocomplete queries.
public abstract class AsyncQueryProvider extends QueryProvider {

  final AtomicInteger pendingQueries = new AtomicInteger();

  @Override
  public void onQueryChanged(String query) {
    ready = true;
    boolean wantsCache = shouldQueryCache(query);
    boolean wantsLive = shouldQueryLive(query);
    if (wantsCache || wantsLive) {
      // Incremented before the task starts; each AsyncQueryTask run decrements it once, so isReady
      // turns true only after every started lookup has returned or failed.
      pendingQueries.incrementAndGet();
      new AsyncQueryTask(this, ExecutorProvider.getExecutor(), query, wantsCache, wantsLive).start();
    }
  }

  @Override
  public synchronized boolean isReady() {
    return (ready && pendingQueries.get() == 0);
  }

  protected abstract SuggestionList queryPlaces(String query);

}
