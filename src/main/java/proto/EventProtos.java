package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class EventProtos {
  public static final ProtoBufType EVENT = new ProtoBufType();

  static {
    EVENT
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null);
  }
}
