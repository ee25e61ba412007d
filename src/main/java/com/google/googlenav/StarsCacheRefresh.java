/*
 * Background task that reloads the selected star's item and details from the store, puts a fresh
 * Route into the cache, and then runs the optional callback.
 */
package com.google.googlenav;

import app.places.PlaceItem;
import app.places.PlaceStarDetails;
import task.RequestCallback;
import task.TaskRunner;

class StarsCacheRefresh extends TaskRunner {

  final StarsCache cache;
  final Runnable callback;

  StarsCacheRefresh(StarsCache cache, RequestCallback executor, Runnable callback) {
    super(executor);
    this.cache = cache;
    this.callback = callback;
  }

  @Override
  protected void execute() {
    String currentId = null;
    // The id is read under the cache lock, but the store reads run outside it.
    synchronized (cache) {
      if (cache.entry != null) {
        currentId = cache.entry.getId();
      }
    }
    if (currentId != null) {
      PlaceItem item = cache.store.getItem(currentId);
      if (item != null) {
        PlaceStarDetails metadata = cache.store.getEntry(currentId);
        Route entry = metadata != null ? StarsCache.wrapItemWithProto(item, metadata) : StarsCache.wrapItem(item);
        synchronized (cache) {
          // The new Route is assigned only if the selection still has the same id, so a selection
          // changed in the meantime is not overwritten.
          if (StarsCache.sameItem(cache.entry, entry)) {
            cache.entry = entry;
          }
        }
      }
    }
    if (callback != null) {
      // Runs even when nothing was selected or the item was not found.
      callback.run();
    }
  }
}
