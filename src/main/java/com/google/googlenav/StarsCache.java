/*
 * Presents the starred places of an ItemStore as an indexed, selectable list of features. Reads go
 * through a volatile snapshot that StarsCacheUpdater builds on a background thread, and refresh
 * swaps in the updater's newest snapshot and finds the selected entry again by its id. The
 * selection is an index, a wrapped entry and a fetch state, where 0 means no current entry. Both
 * construction and store deletions ask the updater for a new build.
 */
package com.google.googlenav;

import app.layer.LayerVisitor;
import app.places.ItemStore;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;
import app.places.StateEvent;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import util.StringUtil;

import java.io.IOException;

public class StarsCache implements StateEvent, Container {

  final ItemStore store;

  private final LayerVisitor listener;

  private final StarsCacheUpdater updater;

  // Selected position; -1 means nothing is selected.
  private int index = -1;

  Route entry;

  /**
   * While this is 0, getCurrentEntry returns null; setSelectedIndex raises it to 1 once an entry
   * is found.
   */
  private byte state = 0;

  /**
   * Volatile, so the unsynchronized readers entryAt, getFeatureCount and indexOfId see the most
   * recently swapped-in snapshot.
   */
  private volatile StarsCacheSnapshot snapshot = new StarsCacheSnapshot();

  @Override
  public Feature getFeature(int pos) {
    return entryAt(pos);
  }

  @Override
  public Feature getSelectedFeature() {
    return getCurrentEntry();
  }

  StarsCache(ItemStore store, LayerVisitor listener, StarsCacheUpdater updater) {
    this.store = store;
    this.listener = listener;
    this.updater = updater;
    store.addObserver(this);
    updater.requestUpdate();
  }

  public StarsCache(ItemStore store, LayerVisitor listener) {
    this(store, listener, new StarsCacheUpdater(store));
  }

  public void unregister() {
    store.removeObserver(this);
  }

  @Override
  public synchronized void setSelectedIndex(int index) {
    this.index = index;
    if (index == -1) {
      state = 0;
      entry = null;
    } else {
      Place e = entryAt(index);
      // The entry is rebuilt from the store only when the selected id changes, so selecting the
      // same star again keeps the current Route.
      if (e != null && !sameItem(e, entry)) {
        PlaceItem item = store.getItem(e.getId());
        entry = item == null ? null : wrapItemWithProto(item, store.getEntry(e.getId()));
      }
      // Only a state of 0 is raised; any other fetch state set through setFetchState is kept.
      if (state == 0 && entry != null) {
        state = 1;
      }
    }
  }

  @Override
  public synchronized int getSelectedIndex() {
    return index;
  }

  @Override
  public synchronized byte getFetchState() {
    return state;
  }

  @Override
  public synchronized void setFetchState(byte state) {
    this.state = state;
  }

  public synchronized Route getCurrentEntry() {
    return state == 0 ? null : entry;
  }

  public Place entryAt(int index) {
    Place out = null;
    try {
      // A position outside the list, such as -2 or one past the end, gives null instead of
      // throwing.
      out = (Place) snapshot.items.get(index);
    } catch (IndexOutOfBoundsException e) {
      // ignore
    }
    return out;
  }

  @Override
  public int getFeatureCount() {
    return snapshot.items.size();
  }

  @Override
  public int getOrderedIndex(int index) {
    return index;
  }

  static boolean sameItem(Place e1, Place e2) {
    if (e1 != null && e2 != null) {
      // One or two null arguments count as different items.
      return e1.getId().equals(e2.getId());
    }
    return false;
  }

  static Route wrapItem(PlaceItem item) {
    return new Route(item);
  }

  static Route wrapItemWithProto(PlaceItem item, PlaceStarDetails details) {
    if (details != null) {
      try {
        ProtoBuf metadata = details.getPayload();
        // If the payload cannot be read, the item is wrapped without a location. The star shows the
        // entry's location and address lines.
        return new Route(item, metadata.getProtoBuf(1));
      } catch (IllegalArgumentException e) {
        // ignored, fall through
      }
    }
    return wrapItem(item);
  }

  public void refreshAsync(Runnable callback) {
    // Runs on the executor from ExecutorProvider and refreshes only the current entry, not the
    // snapshot.
    new StarsCacheRefresh(this, ExecutorProvider.getExecutor(), callback).start();
  }

  public int indexOfId(String id) {
    int out = -1;
    // Blank ids return -1 without a lookup.
    if (!StringUtil.isBlank(id)) {
      Integer i = (Integer) snapshot.indexMap.get(id);
      out = i == null ? -1 : i.intValue();
    }
    return out;
  }

  public boolean refresh(boolean block) {
    if (block) {
      int version = updater.requestUpdate();
      // A blocking call waits until a build of at least this version is published or no build
      // thread remains.
      updater.awaitVersion(version);
    }
    synchronized (this) {
      // This is an identity check: the same snapshot object means no new build was published, so
      // nothing is applied and false is returned.
      if (snapshot == updater.getSnapshot()) {
        return false;
      }
      snapshot = updater.getSnapshot();
      applyCurrent();
    }
    if (listener != null) {
      // The listener is called outside the lock, after the new snapshot and the selection are in
      // place.
      listener.onLayerRemoved(null);
    }
    return true;
  }

  private synchronized void applyCurrent() {
    // Selecting -2 makes entryAt return null, so the old entry and its state stay while the index
    // points nowhere.
    if (state != 0 && entry != null) {
      int newIndex = indexOfId(entry.getId());
      if (newIndex >= 0) {
        setSelectedIndex(newIndex);
        return;
      }
    }
    // The current entry is not in the new list; keep it but drop its position.
    setSelectedIndex(-2);
  }

  // StateEvent
  @Override
  public void deleteItem(String placeId) {
    // A deletion only schedules a rebuild; the cache itself changes on the next refresh.
    updater.requestUpdate();
  }
}
