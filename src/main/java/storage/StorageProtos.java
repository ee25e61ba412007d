package storage;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.wireless.googlenav.proto.j2me.FetchProtos;

import protos.SyncProtoTypes;

/**
 * Message types, with the fields that their callers read and write.
 */
public class StorageProtos {
  public static final ProtoBufType PLACE_CACHE = new ProtoBufType();
  public static final ProtoBufType PLACE_STORES = new ProtoBufType();

  static {
    PLACE_CACHE
      .addElement(533, 1, null)
      .addElement(539, 2, FetchProtos.FETCH_REQUEST);
    PLACE_STORES
      .addElement(1051, 1, SyncProtoTypes.SNAPSHOT);
  }
}
