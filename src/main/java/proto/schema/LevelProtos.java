package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LevelProtos {
  public static final ProtoBufType POINT = new ProtoBufType();
  public static final ProtoBufType levelType = new ProtoBufType();

  static {
    POINT
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }
}
