/*
 * Typed item storage: each call names the item type, items are protobuf messages keyed by a string
 * id, listeners hear about changes, and a filter can exclude items of a type.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

public interface SyncStore {
    public ProtoBuf getItem(int type, String item);

    public void addListener(DataChangeListener listener);

    public void setFilter(int type, ItemFilter filter);

    public boolean storeItem(int type, ProtoBuf item);

    public List getItems(int type);

    public void removeItem(int type, String id);

    public boolean updateItem(int type, ProtoBuf item);

    public void clearType(int type);
}
