package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.wireless.googlenav.proto.j2me.SyncItemMessageTypes;

import storage.StorageProtos;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SyncProtoTypes {
  public static final ProtoBufType SNAPSHOT = new ProtoBufType();
  public static final ProtoBufType PREFS = new ProtoBufType();
  public static final ProtoBufType STATE = new ProtoBufType();

  static {
    SNAPSHOT
      .addElement(533, 1, null)
      .addElement(1051, 2, SyncItemMessageTypes.ITEM);
    PREFS
      .addElement(536, 1, null);
    STATE
      .addElement(539, 1, PREFS)
      .addElement(539, 2, StorageProtos.PLACE_STORES)
      .addElement(539, 3, StorageProtos.PLACE_CACHE);
  }
}
