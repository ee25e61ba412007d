/*
 * Runs one search centered on the map with the owner's query and posts new results to the owner's
 * handler.
 */
package app.layer;

import com.google.googlenav.SearchRequest;

import directions.Waypoint;

import java.util.ArrayList;

class FetchRunnable implements Runnable {
  final AppHost owner;

  FetchRunnable(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    SearchRequest helper =
        new SearchRequest(Waypoint.fromPoint(owner.getMapState().getCenter(), null));
    helper.getEntryList().setQuery(owner.query);
    owner.prepareRequest(helper);
    try {
      if (helper.awaitReady(3000L)) {
        ArrayList entries = helper.getEntryList().getItems();
        // Posts only when the request is still active after the wait of at most 3000 ms and the
        // items differ from currentEntries; a timeout posts nothing.
        if (helper.isActive() && !entries.equals(owner.currentEntries)) {
          owner.handler.post(new UpdateListRunnable(this, entries));
        }
      }
    } catch (InterruptedException e) {
      // Interrupted: give up.
    }
  }
}
