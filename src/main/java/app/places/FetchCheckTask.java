/*
 * Background check that runs the fetcher's store scan only when no detail requests are outstanding
 * and a check has been requested. It clears the request flag as it runs, and logs the item count
 * on the very first check only.
 */
package app.places;

import com.google.googlenav.common.util.DebugLog;
import log.UserEventReporter;

class FetchCheckTask extends task.TaskRunner {
  final PlaceDetailsFetcher fetcher;

  FetchCheckTask(PlaceDetailsFetcher fetcher, task.RequestCallback callback) {
    super(callback);
    this.fetcher = fetcher;
  }

  @Override
  public void execute() {
    // Skip while detail requests are still outstanding.
    synchronized (fetcher.pendingIds) {
      if (!fetcher.pendingIds.isEmpty()) {
        return;
      }
    }
    boolean first;
    // The flags are tested and reset under one lock, so a requestCheck between the test and the
    // reset is not lost.
    synchronized (fetcher.lock) {
      if (!fetcher.checkPending) {
        return;
      }

      fetcher.checkPending = false;
      first = fetcher.firstCheck;
      fetcher.firstCheck = false;
    }

    DebugLog.logMessage("BackgroundPlaceDetailsFetcher.doCheck");
    final int count = fetcher.runCheck();
    if (first) {
      UserEventReporter.logMessage("BPDF1", "" + count);
    }

    DebugLog.logWarning("BackgroundPlaceDetailsFetcher.doCheck");
  }
}
