package app.layer;

import com.google.googlenav.EntryFetcher;

import java.util.ArrayList;

/**
 * Fetches entries for the owner's query, off the UI thread, and waits at most 3000 ms for them.
 */
class FetchRunnable implements Runnable {
  final AppHost owner;

  FetchRunnable(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    EntryFetcher helper = new EntryFetcher(owner.getMapState());
    helper.setQuery(owner.query);
    owner.prepareRequest(helper);
    try {
      if (helper.await(3000L)) {
        ArrayList entries = helper.getResult().getEntries();
        // Nothing is posted on timeout, on cancel, or when the entries equal the current ones,
        // which avoids redundant list refreshes.
        if (!helper.isCancelled() && !entries.equals(owner.currentEntries)) {
          owner.handler.post(new UpdateListRunnable(this, entries));
        }
      }
    } catch (InterruptedException e) {
      // Interrupted: give up.
    }
  }
}
