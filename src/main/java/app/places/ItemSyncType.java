/*
 * Item store for type 1 whose records wrap a place message in field 1. toItem and fillItem convert
 * between that payload and PlaceItem, and mergeRecord folds an update record into an existing one.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ItemSyncType extends BaseItemStore {
    ItemSyncType(SyncStore store, PlaceDetailsCache cache) {
        super(store, cache, 1, true, new ActiveItemFilter());
    }

    @Override
    protected PlaceItem toItem(ProtoBuf item) {
        return new PlaceItem(getPayload(item));
    }

    @Override
    protected void fillItem(PlaceItem item, ProtoBuf out) {
        out.setProtoBuf(1, item.toProto());
    }

    @Override
    protected void mergeRecord(ProtoBuf oldItem, ProtoBuf newItem) {
        // Writes into the payload read from the old record; fields absent from the update keep
        // their old values, e.g. an update holding only field 3 changes just that string.
        ProtoBuf merged = getPayload(oldItem);
        ProtoBuf update = getPayload(newItem);
        if (update.has(2)) {
            merged.setBool(2, update.getBool(2));
        }
        if (update.has(3)) {
            merged.setString(3, update.getString(3));
        }
        if (update.has(4)) {
            merged.setString(4, update.getString(4));
        }
        if (update.has(5)) {
            merged.setProtoBuf(5, update.getProtoBuf(5));
        }
        if (update.has(7)) {
            // Replace the repeated field 7 as a whole
            int oldLen = merged.getCount(7);
            // Removes from the last index down, so the indices still to remove stay valid while
            // the count shrinks.
            while (oldLen > 0) {
                oldLen--;
                merged.remove(7, oldLen);
            }
            int newLen = update.getCount(7);
            for (int i = 0; i < newLen; i++) {
                merged.addProtoBuf(7, update.getProtoBuf(7, i));
            }
        }
    }

    private static ProtoBuf getPayload(ProtoBuf wrapper) {
        return wrapper.getProtoBuf(1);
    }
}
