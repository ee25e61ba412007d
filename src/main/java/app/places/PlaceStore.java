/*
 * Composite SyncStore that keeps one MemorySyncStore per place type and creates stores lazily.
 * Reads for an unknown type return null or an empty list without creating a store. Filters, writes
 * and removals do create it. Listeners are kept in a list, so each store, including ones created
 * later, gets all of them. toProtoBuf and fromProtoBuf save and reload each store's contents.
 */
package app.places;

import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlaceStore implements SyncStore {
  /**
   * Keys are boxed place type ints and values are MemorySyncStore instances.
   */
  private final Map stores = Maps.newHashMap();
  private final List listeners = Lists.newArrayList();

  /**
   * Loads into the existing store for the type if there is one, so two protos with the same type
   * load into one store.
   */
  private SyncStore loadStore(ProtoBuf proto) {
    MemorySyncStore store = store(proto.getInt(1));
    store.loadAll(proto);
    return store;
  }

  /**
   * The store is registered in the map before listeners are attached, and it receives every
   * listener added so far.
   */
  private MemorySyncStore createStore(int placeType) {
    MemorySyncStore store = new MemorySyncStore(placeType);
    stores.put(placeType, store);

    // Subscribe the existing listeners
    for (Object listener : listeners) {
      store.addListener((DataChangeListener) listener);
    }
    return store;
  }

  private MemorySyncStore getStore(int placeType) {
    return (MemorySyncStore) stores.get(placeType);
  }

  /**
   * Returns the map's live key set, not a copy.
   */
  public Collection keys() {
    return stores.keySet();
  }

  public MemorySyncStore store(int placeType) {
    MemorySyncStore store = getStore(placeType);
    return (store == null) ? createStore(placeType) : store;
  }

  @Override
  public ProtoBuf getItem(int placeType, String id) {
    SyncStore store = getStore(placeType);
    return (store != null) ? store.getItem(placeType, id) : null;
  }

  @Override
  public List getItems(int placeType) {
    SyncStore store = getStore(placeType);
    return (store != null) ? store.getItems(placeType) : Lists.newArrayList();
  }

  @Override
  public void setFilter(int placeType, ItemFilter filter) {
    store(placeType).setFilter(placeType, filter);
  }

  @Override
  public boolean storeItem(int placeType, ProtoBuf item) {
    return store(placeType).storeItem(placeType, item);
  }

  @Override
  public boolean updateItem(int placeType, ProtoBuf item) {
    // Updates go through storeItem, so updating and storing behave the same.
    return storeItem(placeType, item);
  }

  @Override
  public void removeItem(int placeType, String id) {
    store(placeType).removeItem(placeType, id);
  }

  @Override
  public void addListener(DataChangeListener l) {
    listeners.add(l);

    // Subscribe to stores
    for (Iterator it = stores.values().iterator(); it.hasNext();) {
      ((MemorySyncStore) it.next()).addListener(l);
    }
  }

  /**
   * Calls clearAll on each store; the stores and their listeners stay in place.
   */
  public void refresh() {
    for (Iterator it = stores.values().iterator(); it.hasNext();) {
      ((MemorySyncStore) it.next()).clearAll();
    }
  }

  @Override
  public void clearType(int placeType) {
    SyncStore store = getStore(placeType);
    if (store != null) {
      store.clearType(placeType);
    }
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf proto = new ProtoBuf(storage.StorageProtos.PLACE_STORES);
    for (Iterator it = stores.values().iterator(); it.hasNext();) {
      proto.addProtoBuf(1, ((MemorySyncStore) it.next()).toProto());
    }
    return proto;
  }

  public void fromProtoBuf(ProtoBuf proto) {
    for (int i = 0, n = proto.getCount(1); i < n; ++i) {
      loadStore(proto.getProtoBuf(1, i));
    }
  }
}
