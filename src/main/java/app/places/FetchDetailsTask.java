/*
 * Handles one detail response. It frees the id's pending slot, then offers the details to each
 * non-null store in stores order until tryFetch accepts them. Finally it requests a new check so
 * more ids can be queued.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class FetchDetailsTask extends task.TaskRunner {
  final PlaceDetailsFetcher fetcher;
  final String placeId;
  final ProtoBuf request;

  FetchDetailsTask(PlaceDetailsFetcher fetcher,
    task.RequestCallback callback,
    String placeId, ProtoBuf request) {
    super(callback);
    this.fetcher = fetcher;
    this.placeId = placeId;
    this.request = request;
  }

  @Override
  public void execute() {
    // Removed first so the next check sees a free slot.
    synchronized (fetcher.pendingIds) {
      fetcher.pendingIds.remove(placeId);
    }

    SyncHost[] stores = MyPlacesContext.getInstance().getStores();
    for (int i = 0; i < stores.length; i++) {
      SyncHost store = stores[i];
      if (stores[i] != null && fetcher.tryFetch(store, placeId, request)) break;
    }
    fetcher.requestCheck();
  }
}
