package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SharingProtos {
  public static final ProtoBufType SHARING_REQUEST = new ProtoBufType();

  static {
    SHARING_REQUEST
      .addElement(1060, 2, null)
      .addElement(1060, 4, null);
  }
}
