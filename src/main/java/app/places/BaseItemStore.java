/*
 * Turns one storage category, selected by the int type, into PlaceItem objects, and keeps each
 * item's details in a separate PlaceDetailsCache. Reads go through storage.getItem or getItems and
 * then the subclass's toItem. Writes build an ITEM proto with fillItem, merge it with any stored
 * record through mergeRecord, and wrap it in an ITEM_UPDATE. The constructor registers the
 * instance as a storage listener and installs the filter for its type. Storage changes for the
 * same type, and local putEntry, deleteEntry and clear calls, reach every StateEvent observer as
 * deleteItem(id).
 */
package app.places;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncItemMessageTypes;
import geo.GeoPoint;
import util.StringUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseItemStore implements DataChangeListener, ItemStore {

    /**
     * Shared stateless comparators: byDateDesc puts the newest timestamp first, and byTimeOrder
     * puts the smallest sort order first.
     */
    private static final Comparator byDateDesc = new ByDateComparator();
    private static final Comparator byTimeOrder = new ByTimeComparator();

    protected final SyncStore storage;
    protected final int type;
    private final boolean deferred;
    /**
     * A copy-on-write list lets an observer add or remove observers while notifyObservers is
     * iterating, without a ConcurrentModificationException.
     */
    private final List observers;
    private PlaceDetailsCache cache;

    /**
     * Types 3, 4, 5 and 7 share ProtoFetcher and differ only in their filter. Any other number,
     * such as 0 or 2, falls through the switch and returns null.
     */
    public static BaseItemStore create(int type, SyncStore storage,
            PlaceDetailsCache cache) {
            BaseItemStore store = null;
        switch (type) {
            case 3:
                store = new ProtoFetcher(storage, cache, type,
                        new Field5ZeroFilter());
                break;
            case 4:
                store = new ProtoFetcher(storage, cache, type,
                        new LacksField11Filter());
                break;
            case 5:
                store = new ProtoFetcher(storage, cache, type,
                        new LacksField7And13Filter());
                break;
            case 7:
                store = new ProtoFetcher(storage, cache, type,
                        new RejectAllFilter());
                break;
            case 1:
                store = new ItemSyncType(storage, cache);
                break;
            case 8:
                store = new PlaceList(storage, cache);
                break;
            case 6:
                store = new TransitFetcher(storage, cache);
                break;
        }
        return store;
    }

    /**
     * deferred decides whether writeRecord calls storage.storeItem or storage.updateItem.
     */
    BaseItemStore(SyncStore storage, PlaceDetailsCache cache, int type,
            boolean deferred, ItemFilter filter) {
        this.storage = storage;
        this.observers = new CopyOnWriteArrayList();
        storage.addListener(this);
        storage.setFilter(type, filter);
        this.cache = cache;
        this.type = type;
        this.deferred = deferred;
    }

    @Override
    public PlaceItem getItem(String id) {
        PlaceItem item = null;
        // A null or empty id returns null before storage is queried.
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        ProtoBuf proto = storage.getItem(type, id);
        if (proto != null) {
            item = toItem(proto);
        }
        return item;
    }

    @Override
    public PlaceStarDetails getEntry(String id) {
        PlaceStarDetails entry = null;
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        // Entries come from the cache, not from storage, so an entry can exist for an id that has
        // no stored item, and the reverse.
        ProtoBuf proto = cache.getDetails(id);
        if (proto != null) {
            entry = new PlaceStarDetails(proto);
        }
        return entry;
    }

    @Override
    public boolean hasEntry(String id) {
        // Both checks return false for a null or empty id and never reach the cache.
        return StringUtil.isEmpty(id) ? false : cache.hasDetails(id);
    }

    @Override
    public boolean isDeleted(String id) {
        return StringUtil.isEmpty(id) ? false : cache.isTransient(id);
    }

    @Override
    public List listItems() {
        List protos = storage.getItems(type);
        List items = Lists.newArrayListWithCapacity(protos.size());
        PlaceItem item;
        // The add sits in the for-update clause, so it runs after toItem in the body. Items keep
        // the order that storage.getItems returned.
        for (Iterator it = protos.iterator(); it.hasNext(); items.add(item)) {
            ProtoBuf proto = (ProtoBuf) it.next();
            item = toItem(proto);
        }

        return items;
    }

    /**
     * Keys the record by its string field 2 and sends it inside an ITEM_UPDATE under field 2. If a
     * stored record exists, the merged copy replaces the incoming record in the wrapper.
     */
    private boolean writeRecord(ProtoBuf incoming) {
        ProtoBuf wrapper = new ProtoBuf(SyncItemMessageTypes.ITEM_UPDATE);
        wrapper.setProtoBuf(2, incoming);
        String key = incoming.getString(2);
        ProtoBuf existing = storage.getItem(type, key);
        // An already stored record is merged with the incoming one.
        if (existing != null) {
            try {
                // mergeRecord works on a copy of the stored record, not on the proto that storage
                // returned.
                ProtoBuf copy = ProtoBufUtil.copy(existing);
                mergeRecord(copy, incoming);
                wrapper.setProtoBuf(2, copy);
            } catch (IOException e) {
                // If the copy fails, nothing is written and the caller gets false.
                return false;
            }
        }
        return deferred ? storage.storeItem(type, wrapper)
                : storage.updateItem(type, wrapper);
    }

    @Override
    public boolean storeItem(PlaceItem item) {
        ProtoBuf info = new ProtoBuf(SyncItemMessageTypes.ITEM);
        // fillItem runs first, so the name written to field 2 next overrides any field 2 that
        // fillItem set. The name is the key that writeRecord looks up.
        fillItem(item, info);
        info.setString(2, item.getName());
        return writeRecord(info);
    }

    @Override
    public void putEntry(PlaceStarDetails entry) {
        // The title acts as the id. An empty title caches nothing, but observers are still
        // notified.
        String id = entry.getTitle();
        writeEntry(id, entry);
        notifyObservers(id);
    }

    private void writeEntry(String id, PlaceStarDetails entry) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        ProtoBuf proto;
        try {
            // Fields 1 and 4 are set on a copy, not on the proto that toProto returned. If the
            // copy fails, nothing is cached and no error surfaces.
            proto = ProtoBufUtil.copy(entry.toProto());
        } catch (IOException e) {
            return;
        }
        proto.setString(1, id);
        proto.setBool(4, entry.isEnabled());
        cache.putDetails(id, proto);
    }

    @Override
    public void deleteEntry(String id) {
        // Only the stored item is removed. Any cached details for the id stay in the cache.
        storage.removeItem(type, id);
        notifyObservers(id);
    }

    @Override
    public void addObserver(StateEvent observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(StateEvent observer) {
        observers.remove(observer);
    }

    @Override
    public void onItemChanged(int category, String id) {
        // Changes to other categories and events with an empty id are dropped.
        if (category != type || StringUtil.isEmpty(id)) {
            return;
        }
        notifyObservers(id);
    }

    private void notifyObservers(String id) {
        StateEvent observer;
        // The for-update clause calls deleteItem after the body has fetched the next observer, so
        // every observer hears the id once.
        for (Iterator it = observers.iterator(); it.hasNext(); observer
                .deleteItem(id)) {
            observer = (StateEvent) it.next();
        }
    }

    /**
     * Returns item names ordered newest timestamp first, in an unmodifiable list.
     */
    public List listIdsSorted() {
        List items = listItems();
        PlaceItem placeItems[] = new PlaceItem[items.size()];
        items.toArray(placeItems);
        Arrays.sort(placeItems, byDateDesc);
        List ids = Lists.newArrayListWithCapacity(items.size());
        int length = placeItems.length;
        for (int i = 0; i < length; i++) {
            PlaceItem item = placeItems[i];
            ids.add(item.getName());
        }
        return Collections.unmodifiableList(ids);
    }

    @Override
    public List listItemsSorted(GeoPoint origin) {
        List items = listItems();
        PlaceItem placeItems[] = new PlaceItem[items.size()];
        for (int i = 0; i < placeItems.length; i++) {
            PlaceItem item = (PlaceItem) items.get(i);
            GeoPoint location = item.getLocation();
            if (location != null) {
                item.setSortOrder(location.distanceTo(origin));
            }
            placeItems[i] = item;
        }

        Arrays.sort(placeItems, byTimeOrder);
        List ids = Lists.newArrayListWithCapacity(placeItems.length);
        int length = placeItems.length;
        for (int i = 0; i < length; i++) {
            PlaceItem item = placeItems[i];
            ids.add(item.getName());
        }
        return ids;
    }

    @Override
    public List getAllItems() {
        // Returns the same as listIdsSorted: names, newest first.
        return listIdsSorted();
    }

    @Override
    public void clear() {
        storage.clearType(type);
        // Observers receive null here, not an id. onItemChanged filters out empty ids, but this
        // call goes to notifyObservers directly.
        notifyObservers(null);
    }

    /**
     * Subclass hooks: toItem decodes a stored record, fillItem writes an item into an ITEM proto,
     * and mergeRecord merges the incoming second record into the first.
     */
    protected abstract PlaceItem toItem(ProtoBuf protobuf);

    protected abstract void fillItem(PlaceItem item, ProtoBuf protobuf1);

    protected abstract void mergeRecord(ProtoBuf protobuf, ProtoBuf protobuf1);
}
