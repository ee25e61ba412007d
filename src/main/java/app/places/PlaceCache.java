/*
 * Holds pending fetch items per place type, keyed by query string, and turns them into fetch
 * requests. add stamps each item with a new submission id and a zero quota count. toProtoBuf emits
 * the groups whose expiry is unset or at least one second old. applyResponse matches a result's
 * submission id back to an item. It removes that item when the result has no quota update or
 * consumeQuota says to drop it. markFresh sets expiry and getOrCreateEntry resets it.
 * toStoredProtoBuf and fromProtoBuf persist the entries together with the id counter.
 */
package app.places;

import com.google.common.collect.Lists;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FetchProtos;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An in-memory cache which allows places to update it on a best effort
 * basis. Cache entries are expired periodically.
 */
public class PlaceCache {
  /**
   * One CacheEntry per place type. getOrCreate creates an entry only when find finds none, so
   * types never repeat.
   */
  private final List entries = Lists.newArrayList();

  /**
   * Limit for the per-item quota count in consumeQuota. Starting from 0, the eleventh counted
   * update drops the item.
   */
  private final int maxEntries = 10;
  /**
   * Source of submission ids; persisted by toStoredProtoBuf so ids continue after a reload.
   */
  private int counter = 0;


  /**
   * Resets the timestamp of every entry to 0.
   */
  public void clearExpiry() {
    // Only timestamp, sent in each group's field 2, is zeroed; expiry times are untouched.
    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      ((CacheEntry) it.next()).timestamp = 0;
    }
  }

  public ProtoBuf toProtoBuf() {
    return toProtoBuf(entries);
  }

  /**
   * Like toProtoBuf() but limited to one place type. It returns an empty request when no entry
   * exists, without creating one.
   */
  public ProtoBuf toProtoBuf(int placeType) {
    List list = Lists.newArrayList();
    for (Iterator i = entries.iterator(); i.hasNext(); ) {
      CacheEntry entry = (CacheEntry) i.next();
      if (entry.placeId == placeType) {
        list.add(entry);
      }
    }
    return toProtoBuf(list);
  }

  /**
   * A group is included when its expiry is unset (Long.MIN_VALUE) or at least 1000 ms have passed
   * since markFresh. For example, an expiry of 5000 is skipped at 5999 and included at 6000. Field
   * 2 is set true on every request.
   */
  private ProtoBuf toProtoBuf(List list) {
    ProtoBuf proto = new ProtoBuf(FetchProtos.FETCH_REQUEST);

    proto.setBool(2, true);
    long currentTime = Config.getInstance().getClock().currentTimeMillis();
    for (Iterator it = list.iterator(); it.hasNext();) {
      CacheEntry entry = (CacheEntry) it.next();
      if (entry.expiryTime == Long.MIN_VALUE
          || currentTime >= entry.expiryTime + 1000L) {
        proto.addProtoBuf(1,
            buildEntryProto(entry.placeId, entry.timestamp, entry.items));
      }
    }

    return proto;
  }

  /**
   * Returns the item for the query, creating an empty FETCH_ITEM if it is absent. Either way it
   * resets the entry's expiry, so the next toProtoBuf includes the group.
   */
  private ProtoBuf getOrCreateEntry(int placeType, String query) {
    CacheEntry entry = getOrCreate(placeType);
    ProtoBuf item = (ProtoBuf) entry.items.get(query);
    if (item == null) {
      item = new ProtoBuf(FetchProtos.FETCH_ITEM);
      entry.items.put(query, item);
    }
    entry.expiryTime = Long.MIN_VALUE;
    return item;
  }

  /**
   * Touch an empty entry.
   *
   */
  public void touch(int placeType) {
    // A new entry has unset expiry, so after this toProtoBuf sends a group for the type even with
    // no items.
    getOrCreate(placeType);
  }

  /**
   * Builds the group proto: the items as repeated field 3 in map iteration order, plus the type
   * and the timestamp.
   */
  private ProtoBuf buildEntryProto(int placeType, long timestamp, Map items) {
    Collection collection = items.values();
    final ProtoBuf proto = new ProtoBuf(FetchProtos.FETCH_GROUP);
    for (Iterator it = collection.iterator(); it.hasNext();) {
      proto.addProtoBuf(3, (ProtoBuf) it.next());
    }
    proto.setInt(1, placeType);
    proto.setLong(2, timestamp);

    return proto;
  }

  /**
   * Returns a new list of one type's items. It creates an empty entry as a side effect when the
   * type is new.
   */
  public List getEntries(int placeType) {
    CacheEntry entry = getOrCreate(placeType);

    List list = Lists.newArrayListWithCapacity(entry.items.size());

    for (Iterator items = entry.items.values().iterator(); items.hasNext(); ) {
      list.add(items.next());
    }
    return list;
  }

  /**
   * Stores a copy of the request under its field 2 query. A repeat query reuses the same item and
   * replaces its request. Each call assigns a new submission id and resets the quota count to 0.
   * If copying fails it returns false, and the item keeps the new id with its old request or none.
   */
  public boolean add(final int placeType, ProtoBuf request) {
    String query = request.getString(2);
    ProtoBuf item = getOrCreateEntry(placeType, query);

    String submissionId;
    // Ids run from 1 to Integer.MAX_VALUE. Once the counter is at MAX_VALUE the next id is "0",
    // and numbering restarts from 1.
    if (counter < Integer.MAX_VALUE) {
      submissionId = Integer.toString(++counter);
    } else {
      submissionId = Integer.toString(counter = 0);
    }
    item.setString(1, submissionId);
    item.setInt(2, 0);

    try {
      item.setProtoBuf(3, ProtoBufUtil.copy(request));
      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  /**
   * Apply a single response quota.
   */
  public boolean applyResponse(int placeType, ProtoBuf aResponse) {
    // Field 1 of the response holds the result, and its own field 1 is the submission id matched
    // within this type. The item is removed by the query in its copied request, which is the map
    // key add used. Returns true only when an item was removed.
    if (aResponse.has(1)) {
      ProtoBuf sFetchResult = aResponse.getProtoBuf(1);
      if (sFetchResult.has(1)) {
        CacheEntry entry = find(placeType);
        ProtoBuf item = (entry != null)
            ? findByQuery(sFetchResult.getString(1), entry) : null;
        if (item != null) {
          if (!sFetchResult.has(2)) {
            removeEntry(entry, item.getProtoBuf(3).getString(2));
            return true;
          } else if (consumeQuota(item, sFetchResult.getProtoBuf(2))) {
            removeEntry(entry, item.getProtoBuf(3).getString(2));
            return true;
          }
        }
      }
    }
    return false;
  }

  public void setTimestamp(int placeType, long timestamp) {
    CacheEntry entry = getOrCreate(placeType);
    entry.timestamp = timestamp;
  }

  /**
   * Marks the entries listed in the proto as just fetched.
   */
  public void markFresh(ProtoBuf expirations) {
    for (int i = 0, len = expirations.getCount(1); i < len; i++) {
      final ProtoBuf expiry = expirations.getProtoBuf(1, i);
      // Creates the entry if the listed type is new. The type is then withheld from toProtoBuf for
      // one second.
      CacheEntry entry = getOrCreate(expiry.getInt(1));
      entry.expiryTime = Config.getInstance().getClock().currentTimeMillis();
    }
  }

  public ProtoBuf getEntry(int placeType, String query) {
    CacheEntry entry = find(placeType);
    return (entry != null) ? (ProtoBuf) entry.items.get(query) : null;
  }

  /** Return the entry for a place type, creating it if it does not exist.  */
  private CacheEntry getOrCreate(int placeType) {
    CacheEntry entry = find(placeType);
    if (entry == null) {
      entry = new CacheEntry(this, placeType);
      entries.add(entry);
    }
    return entry;
  }

  /** Return the entry for a place type, returning null if it does not exist.  */
  private CacheEntry find(int placeType) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      CacheEntry entry = (CacheEntry) it.next();
      if (entry.placeId == placeType) {
        return entry;
      }
    }
    return null;
  }

  private ProtoBuf findByQuery(String submissionId, CacheEntry entry) {
    for (Iterator it = entry.items.values().iterator(); it.hasNext(); ) {
      final ProtoBuf item = (ProtoBuf) it.next();
      if (item.has(1) && submissionId.equals(item.getString(1))) {
        return item;
      }
    }
    return null;
  }

  /**
   * Apply a quota update for a request item.
   * @param item the request item
   * @param consumed the quota update
   * @return true, if the item is to be dropped
   */
  private boolean consumeQuota(ProtoBuf item, ProtoBuf consumed) {
    // Type 1 counts one more use and drops the item once the count passes maxEntries. Type 2 drops
    // it at once. Any other value leaves it unchanged.
    switch (consumed.getInt(1)) {
      case 1: {
        int quota = item.getInt(2);
        if (++quota > maxEntries) {
          return true;
        }
        item.setInt(2, quota);
        break;
      }
      case 2:
        return true;
      default:
        break;
    }
    return false;
  }

  private void removeEntry(CacheEntry entry, String query) {
    entry.items.remove(query);
  }

  /** Clears all entries.  */
  public void clear() {
    entries.clear();
  }

  /**
   * Stops at the first match, which is enough because each type has at most one entry.
   */
  public void remove(int placeId) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      if (((CacheEntry) it.next()).placeId == placeId) {
        it.remove();
        break;
      }
    }
  }

  /** @return true, if no entry holds any items. */
  public boolean isEmpty() {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      if (((CacheEntry) it.next()).items.size() > 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Saves the groups toProtoBuf() would include at this moment, together with the id counter.
   */
  public ProtoBuf toStoredProtoBuf() {
    ProtoBuf proto = new ProtoBuf(storage.StorageProtos.PLACE_CACHE);
    proto.setProtoBuf(2, toProtoBuf());
    proto.setInt(1, counter);
    return proto;
  }

  /**
   * Merges into existing entries rather than replacing them. Items are keyed by the query in their
   * stored request, as add does. Entries created here have unset expiry, so they go out in the
   * next request.
   */
  public void fromProtoBuf(ProtoBuf proto) {
    counter = ProtoBufUtil.getInt(proto, 1);

    final ProtoBuf cache = ProtoBufUtil.getProtoBuf(proto, 2);
    if (cache != null) {
      for (int i = 0, n = cache.getCount(1); i < n; ++i) {
        ProtoBuf entryProto = cache.getProtoBuf(1, i);
        CacheEntry entry = getOrCreate(entryProto.getInt(1));
        entry.timestamp = ProtoBufUtil.getLong(entryProto, 2);

        for (int j = 0, m = entryProto.getCount(3); j < m; ++j) {
          ProtoBuf item = entryProto.getProtoBuf(3, j);

          final String id = item.getProtoBuf(3).getString(2);
          entry.items.put(id, item);
        }
      }
    }
  }
}
