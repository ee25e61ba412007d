package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class QueryTypesCore {
  public static final ProtoBufType MARK_SEGMENT_REQUEST = new ProtoBufType();

  static {
    MARK_SEGMENT_REQUEST
      .addElement(539, 1, null)
      .addElement(1060, 4, null);
  }
}
