package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypes {
  public static final ProtoBufType STATE_TYPE = new ProtoBufType();
  public static final ProtoBufType AREA_TYPE = new ProtoBufType();

  static {
    STATE_TYPE
      .addElement(1051, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, null)
      .addElement(531, 4, null);
    AREA_TYPE
      .addElement(539, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null)
      .addElement(531, 5, null);
  }
}
