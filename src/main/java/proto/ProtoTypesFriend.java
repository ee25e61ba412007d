package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypesFriend {
  public static final ProtoBufType friendRequest = new ProtoBufType();
  public static final ProtoBufType friendEntry = new ProtoBufType();
  public static final ProtoBufType friendList = new ProtoBufType();

  static {
    friendRequest
      .addElement(1051, 1, friendEntry);
    friendEntry
      .addElement(531, 1, null)
      .addElement(531, 2, null);
  }
}
