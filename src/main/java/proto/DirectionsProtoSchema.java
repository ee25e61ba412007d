package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class DirectionsProtoSchema {
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE
      .addElement(1051, 1, null)
      .addElement(1051, 2, null);
  }
}
