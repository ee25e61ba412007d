/*
 * Sends the owner's newest query at most once per delay. schedule starts the loop only when it is
 * idle, and each run moves the active query into the owner's queue and AppSettings, then
 * reschedules itself. When a run finds no new query, scheduled is cleared and the next schedule
 * sends at once.
 */
package suggest;

import settings.AppSettings;

import com.google.googlenav.ExecutorProvider;

import task.RequestTask;

public class QueryScheduler implements Runnable {
  final SearchQueryProvider owner;
  private boolean scheduled;
  private RequestTask pendingTask;

  protected QueryScheduler(SearchQueryProvider owner) {
    this.owner = owner;
    this.scheduled = false;
  }

  public synchronized void schedule() {
    if (!scheduled) {
      scheduled = true;
      run();
    }
  }

  @Override
  public synchronized void run() {
    synchronized (owner) {
      if (owner.activeQuery != null) {
        owner.queue.add(owner.activeQuery);
        AppSettings.getInstance().addRequest(owner.activeQuery);
        owner.activeQuery = null;
        pendingTask = new RequestTask(ExecutorProvider.getExecutor(), this);
        pendingTask.setDelay(owner.delayMillis);
        pendingTask.start();
      } else {
        scheduled = false;
      }
    }
  }
}
