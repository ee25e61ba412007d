package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class CoreProtoTypes {
  public static final ProtoBufType CORE_TYPE_MASK = new ProtoBufType();

  static {
    CORE_TYPE_MASK
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 7, null)
      .addElement(1045, 16, null)
      .addElement(536, 18, null);
  }
}
