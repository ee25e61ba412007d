package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ReviewProto {
  public static final ProtoBufType MESSAGE_TYPE = new ProtoBufType();
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    MESSAGE_TYPE
      .addElement(1051, 1, null)
      .addElement(539, 3, null);
    TYPE
      .addElement(1051, 1, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 6, null)
      .addElement(539, 18, null)
      .addElement(539, 19, null)
      .addElement(539, 20, null);
  }
}
