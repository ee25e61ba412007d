/*
 * Keeps the items of one type in memory, indexed by id (field 2 of the item) and by a numeric key,
 * and can dump or reload them as a snapshot message. Writes go through putItem, which replaces any
 * entry sharing the key, drops items the filter matches and notifies change listeners; loadAll and
 * clearAll change contents without notifying. Calls naming any other type are ignored or return
 * empty results. Compound updates of the two maps lock on the id map.
 */
package app.places;

import protos.SyncProtoTypes;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemorySyncStore implements SyncStore {
    /**
     * Numeric key from keyOf to the id stored under it, so an item whose id changes but whose key
     * stays the same replaces its old entry.
     */
    private final Map keyToId = new ConcurrentHashMap();
    private final Map itemsById = new ConcurrentHashMap();
    private final List listeners = new CopyOnWriteArrayList();
    /**
     * The only type this store answers for.
     */
    private final int itemType;
    /**
     * When set, items it matches are removed instead of stored; null keeps every item.
     */
    private ItemFilter filter;

    MemorySyncStore(int type) {
        this.itemType = type;
    }

    private void notifyListeners(int type, String id) {
        for (DataChangeListener l : (List<DataChangeListener>) this.listeners) {
            l.onItemChanged(type, id);
        }
    }

    @Override
    public ProtoBuf getItem(int type, String id) {
        ProtoBuf item = null;
        if (type == this.itemType && id != null) {
            item = (ProtoBuf) this.itemsById.get(id);
            // Items of type 8 can also be found through the reference in field 6
            if (item == null && type == 8) {
                for (ProtoBuf stored : (Collection<ProtoBuf>) this.itemsById.values()) {
                    ProtoBuf ref = stored.getProtoBuf(6);
                    // Linear scan over all items, comparing the id with the place reference
                    // decoded from field 6.
                    if (ref != null && id.equals(PlaceRef.readFromProto(ref))) {
                        return stored;
                    }
                }
            }
        }
        return item;
    }

    @Override
    public List getItems(int type) {
        if (type != this.itemType) {
            // Returns a new list on each call, so callers may change it without touching the
            // store.
            return Lists.newArrayList();
        }
        return Lists.newArrayList(this.itemsById.values());
    }

    @Override
    public void setFilter(int type, ItemFilter filter) {
        if (type == this.itemType) {
            this.filter = filter;
        }
    }

    private void removeEntry(long key) {
        // Same lock as putItem and removeItem; Java monitors are reentrant, so calling this while
        // already holding it does not deadlock.
        synchronized (this.itemsById) {
            String id = (String) this.keyToId.remove(key);
            if (id != null) {
                this.itemsById.remove(id);
            }
        }
    }

    private long keyOf(ProtoBuf item) {
        if (item.has(7)) {
            return item.getLong(7);
        }
        // Without field 7 the key is the id's String hash, e.g. id "a" gives key 97.
        return (long) item.getString(2).hashCode();
    }

    private boolean putItem(int type, ProtoBuf item, boolean notify) {
        // The item must carry its id in field 2; otherwise nothing changes and false is returned.
        if (!item.has(2)) {
            return false;
        }
        long key = keyOf(item);
        String id = item.getString(2);
        if (this.filter == null || !this.filter.matches(item)) {
            synchronized (this.itemsById) {
                // Clears whatever id was stored under this key first, so an item whose id changed
                // does not leave its old id behind.
                removeEntry(key);
                this.keyToId.put(key, id);
                this.itemsById.put(id, item);
            }
            if (notify) {
                notifyListeners(type, id);
            }
        } else {
            // Items matched by the filter are dropped from the store
            removeEntry(key);
            // Listeners are told about the id even when the item was only removed.
            if (notify) {
                notifyListeners(type, id);
            }
        }
        return true;
    }

    @Override
    public boolean storeItem(int type, ProtoBuf item) {
        // The incoming message wraps the actual item in field 2; a wrong type or a missing wrapper
        // field returns false and stores nothing.
        if (type != this.itemType || !item.has(2)) {
            return false;
        }
        return putItem(type, item.getProtoBuf(2), true);
    }

    @Override
    public boolean updateItem(int type, ProtoBuf item) {
        // Same path as storeItem: an update replaces the stored item as a whole.
        return storeItem(type, item);
    }

    @Override
    public void removeItem(int type, String id) {
        if (type == this.itemType) {
            synchronized (this.itemsById) {
                // Entries are removed by key, so the stored item is looked up to recover its key.
                ProtoBuf item = (ProtoBuf) this.itemsById.get(id);
                if (item != null) {
                    removeEntry(keyOf(item));
                }
            }
            // Listeners are notified even when no item had this id.
            notifyListeners(type, id);
        }
    }

    @Override
    public void addListener(DataChangeListener listener) {
        this.listeners.add(listener);
    }

    public void clearAll() {
        synchronized (this.itemsById) {
            this.keyToId.clear();
            this.itemsById.clear();
        }
    }

    @Override
    public void clearType(int type) {
        if (type == this.itemType) {
            clearAll();
        }
    }

    public void loadAll(ProtoBuf snap) {
        int count = snap.getCount(2);
        synchronized (this.itemsById) {
            // Clearing and refilling happen under one lock, so other locked updates cannot
            // interleave with the reload; putItem gets notify false, so loading sends no change
            // events.
            clearAll();
            for (int i = 0; i < count; i++) {
                putItem(this.itemType, snap.getProtoBuf(2, i), false);
            }
        }
    }

    public ProtoBuf toProto() {
        // Layout read back by loadAll: type in field 1, one item per entry of repeated field 2.
        ProtoBuf out = new ProtoBuf(SyncProtoTypes.SNAPSHOT);
        out.setInt(1, this.itemType);
        for (ProtoBuf p : (Collection<ProtoBuf>) this.itemsById.values()) {
            out.addProtoBuf(2, p);
        }
        return out;
    }
}
