package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoConstants {
  public static final ProtoBufType DIMENSION_GROUP = new ProtoBufType();
  public static final ProtoBufType DIMENSION = new ProtoBufType();

  static {
    DIMENSION_GROUP
      .addElement(533, 1, null)
      .addElement(1051, 2, null);
    DIMENSION
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(536, 4, null);
  }
}
