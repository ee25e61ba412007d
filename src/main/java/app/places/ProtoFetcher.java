/*
 * BaseItemStore variant whose local records hold the item record in field 4. toItem wraps that
 * field in a PlaceItem, and fillItem writes the item's compact proto back. mergeRecord copies each
 * field 2 to 10 that the update's record has onto the local record.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoFetcher extends BaseItemStore {
    public ProtoFetcher(SyncStore source, PlaceDetailsCache throttle, int placeType, ItemFilter filter) {
        super(source, throttle, placeType, false, filter);
    }

    @Override
    protected PlaceItem toItem(ProtoBuf local) {
        return new PlaceItem(writeRecord(local));
    }

    @Override
    protected void fillItem(PlaceItem item, ProtoBuf local) {
        local.setProtoBuf(4, item.toCompactProto());
    }

    /**
     * Scalar and nested fields are overwritten only when the update has them. The repeated field
     * 10 is replaced as a whole, not merged, and only when the update has it.
     */
    @Override
    protected void mergeRecord(ProtoBuf proto, ProtoBuf update) {
        ProtoBuf compact = writeRecord(proto);
        ProtoBuf sourceCompact = writeRecord(update);

        if (sourceCompact.has(2)) {
            compact.setString(2, sourceCompact.getString(2));
        }
        if (sourceCompact.has(3)) {
            compact.setProtoBuf(3, sourceCompact.getProtoBuf(3));
        }
        if (sourceCompact.has(4)) {
            compact.setLong(4, sourceCompact.getLong(4));
        }
        if (sourceCompact.has(5)) {
            compact.setInt(5, sourceCompact.getInt(5));
        }
        if (sourceCompact.has(6)) {
            compact.setBool(6, sourceCompact.getBool(6));
        }
        if (sourceCompact.has(7)) {
            compact.setBool(7, sourceCompact.getBool(7));
        }
        if (sourceCompact.has(8)) {
            compact.setInt(8, sourceCompact.getInt(8));
        }
        if (sourceCompact.has(9)) {
            compact.setBool(9, sourceCompact.getBool(9));
        }
        if (sourceCompact.has(10)) {
            int n = compact.getCount(10);
            // Removes from the last index down so the remaining indexes don't shift during the
            // loop.
            while (n > 0) {
                compact.remove(10, --n);
            }
            for (int i = 0, l = sourceCompact.getCount(10); i < l; ++i) {
                compact.addProtoBuf(10, sourceCompact.getProtoBuf(10, i));
            }
        }
    }

    public static ProtoBuf writeRecord(ProtoBuf proto) {
        return proto.getProtoBuf(4);
    }
}
